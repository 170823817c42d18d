/*
 * Adds nothing to BaseWXEntryActivity; all its handling is inherited.
 */
package com.tencent.torvanor.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity{
}
