/*
 * Parses the channel response object into one ChannelList, returned as a single-element vector, by
 * reading the mainchannels and subchannels arrays. As a side effect it replaces
 * Constants.positionList with the positions array, so that global follows the latest channel
 * response. A missing required key throws JSONException, which NetTask turns into a null result.
 */
package com.zalrorix.biztwitter_package252.parse.channel;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalrorix.biztwitter_package252.constant.Constants;
import com.zalrorix.biztwitter_package252.entity.channel.ChannelList;
import com.zalrorix.biztwitter_package252.entity.channel.MainChannel;
import com.zalrorix.biztwitter_package252.entity.channel.SubChannel;
import com.zalrorix.biztwitter_package252.parse.BaseParser;

/**
 * 频道解析: 结果为 [ChannelList], 企业位置存入 Constants.positionList
 */
public class ChannelParser extends BaseParser {

	@Override
	public Vector parse(String text) throws JSONException {
		JSONObject json = new JSONObject(text);
		ChannelList channelList = new ChannelList();
		JSONArray array = json.getJSONArray("mainchannels");
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			MainChannel mainChannel = new MainChannel();
			mainChannel.setId(o.getString("id"));
			// The recommend count is optional and becomes an empty string when absent.
			mainChannel.setRecommendNum(o.optString("recommendnum"));
			channelList.getMainChannels().add(mainChannel);
		}
		array = json.getJSONArray("subchannels");
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			SubChannel subChannel = new SubChannel();
			// All four subchannel fields are required; channelid ties the subchannel to a main
			// channel by id.
			subChannel.setId(o.getString("id"));
			subChannel.setChannelId(o.getString("channelid"));
			subChannel.setParentId(o.getString("parentid"));
			subChannel.setName(o.getString("name"));
			channelList.getSubChannels().add(subChannel);
		}
		array = json.getJSONArray("positions");
		// Each position is a two-element array read as {latitude, longitude}; [["31.2","121.4"]]
		// gives positionList[0] = {"31.2", "121.4"}. The global is assigned before the loop, so a
		// failure partway leaves a partly filled array behind.
		Constants.positionList = new String[array.length()][];
		for (int i = 0; i < array.length(); i++)
			Constants.positionList[i] = new String[] {
					array.getJSONArray(i).getString(0),
					array.getJSONArray(i).getString(1) };
		Vector<ChannelList> vector = new Vector<ChannelList>();
		vector.add(channelList);
		return vector;
	}
}
