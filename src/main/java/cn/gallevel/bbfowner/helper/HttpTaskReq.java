/*
 * Callers set t to a new bean first, then build Data by calling a method on it.
 */
package cn.gallevel.bbfowner.helper;

import java.util.Map;

/**
 * 一次接口请求：t 决定应答解析成的类型，Data 是请求内容
 */
public class HttpTaskReq<T> {
    public T t;
    public Map<String, Object> Data;
}
