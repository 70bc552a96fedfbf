/*
 * Turns a Retrofit response body into the declared type with Gson, reading the whole body as UTF-8
 * text. An empty body, or a failed read or parse, falls back to parsing into CallResult instead.
 * The body is closed on every path.
 */
package com.velbera.lib_base.network.converter;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class MyResponseBodyConverter<T> implements Converter<ResponseBody, T> {
	private final Gson gson;
	private final Type type;
	
	MyResponseBodyConverter(Gson gson, Type type) {
		this.gson = gson;
		this.type = type;
	}
	@Override
	public T convert(ResponseBody value) {
		String response = "";
		try {
			// A length of -1 (unknown) is not 0, so bodies of unknown length are still read.
			if (value.contentLength()!=0){
				response = value.source().readUtf8();
				return convert(response,type);
			}else {
				response = "{\"code\":90000,\"message\":\"服务器无响应\"}";
				return convert(response , CallResult.class);
			}
		} catch (Exception e) {
			LogUtils.e("使用第二种转换方法："+e.getMessage());
			// If the read itself failed, response is still empty and null is returned; a parse
			// error in this fallback is not caught and leaves the method after the body is closed.
			return convert(response , CallResult.class);
		} finally {
			value.close();
		}
	}
	/**
	 * 用 Gson 将接口返回的原始数据解析成 type 指定的类型，数据为空或 type 为空时返回 null
	 *
	 * @param orgData 接口返回原始数据
	 * @param type      接口声明时指定的接收数据 class
	 */
	private T convert(String orgData, Type type) {
		if (TextUtils.isEmpty(orgData)){
			return null;
		}
		if (type == null) {
			return null;
		}
		return gson.fromJson(orgData , type);
	}
}
