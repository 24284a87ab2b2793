/*
 * 框架 org.dns.framework 的替身 (stand-in): 原框架无法获得, 这里只写应用调用到的成员.
 */
package org.dns.framework.entity;

/**
 * 框架解析结果的基类
 */
public abstract class BaseEntity {
}
