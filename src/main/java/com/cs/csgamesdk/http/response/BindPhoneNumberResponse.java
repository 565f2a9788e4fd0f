package com.cs.csgamesdk.http.response;

/**
 * 找回密码时查询账号绑定手机的结果
 */
public class BindPhoneNumberResponse extends Response {
}
