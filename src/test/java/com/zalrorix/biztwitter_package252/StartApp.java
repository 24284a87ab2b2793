/*
 * main runs this class's one test through JUnitCore, prints each failure trace to stderr and exits
 * with 1 on any failure, 0 otherwise.
 */
package com.zalrorix.biztwitter_package252;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 启动器 (不是测试): 启动内容服务器替身与主界面, 等启动的请求完成, 把画面存为 target/start.png
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHost {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(StartApp.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		View screen = launch().findViewById(android.R.id.content);
		// The bitmap takes the size of the laid-out content view; a zero width or height would
		// make createBitmap throw. Native graphics mode lets the real drawing fill the bitmap, and
		// the target folder must exist for the file.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("start screen: target/start.png");
	}
}
