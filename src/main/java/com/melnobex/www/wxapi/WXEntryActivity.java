/*
 * Adds nothing itself; all behaviour is inherited from AbsWXCallbackActivity.
 */
package com.melnobex.www.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity{
}
