/*
 * Base dialog-style activity that gives its subclasses input validators and a login-success
 * routine. Each check method tests one string with a regular expression or a length rule. On
 * failure it shows a toast built from a named string resource and returns false, so callers can
 * chain checks and stop at the first false. checkNickName and MyTextWatcher share getCHLenth, so
 * any character above code 255 counts twice toward a limit of 16. onTouchEvent swallows presses
 * outside the window, and showLoginSuccess records the account, notifies the SDK and shows a
 * welcome toast at the top of the screen.
 */
package com.dravinex.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinex.gamesdk.ZQConfig;
import com.dravinex.gamesdk.ZQGameSDK;
import com.dravinex.gamesdk.api.Account;
import com.dravinex.gamesdk.api.ServerConstants;
import com.dravinex.gamesdk.api.ZQApiClient;
import com.dravinex.gamesdk.utils.BitmapManager;
import com.dravinex.gamesdk.utils.ResourceUtil;
import com.dravinex.gamesdk.utils.ToastUtil;
import com.dravinex.gamesdk.view.FloatWindowService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZQDialogActivity extends Activity {
	public static final String TAG = "ZQDialogActivity";
	/**
	 * Consuming an ACTION_DOWN outside the window keeps it from reaching Activity.onTouchEvent,
	 * which can finish an activity whose window closes on outside touches; every other event gets
	 * the default handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds( this, event ) )
			return true;
		return super.onTouchEvent(event);
	}
	/**
	 * Event coordinates are relative to the window, so a point is outside only when it lies more
	 * than the window touch slop beyond an edge of the decor view; with a slop of 16 and a
	 * 600-pixel-wide decor view, x = 610 is inside and x = 620 is outside.
	 */
	private boolean isOutOfBounds(Activity context, MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
		final View decorView = context.getWindow().getDecorView();
		return (x < -slop) || (y < -slop)
				|| (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));

	}
	/**
	 * Accepts only 4 to 6 digits, so 1234 passes while 12a4 and 1234567 fail.
	 */
	protected boolean checkCode(String code) {
		boolean result = code.matches("^\\d{4,6}$");
		if (!result)
			ToastUtil.toastFromResId(ZQDialogActivity.this, ResourceUtil.getString(ZQDialogActivity.this, "toast_check_code") );
		return result;
	}
	protected boolean checkEmail(String email) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\."
				+ "[0-9]{1,3}\\." + "[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))"
				+ "([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		if (!m.matches())
			ToastUtil.toastFromResId(ZQDialogActivity.this, ResourceUtil.getString(ZQDialogActivity.this, "toast_check_email") );
		return m.matches();
	}
	protected boolean checkPhone(String phone) {
		boolean result;
		if( phone.startsWith("0") )
			phone.substring(1);
		result = true;
		return result;
	}
	/**
	 * One leading zero is removed before the test, so 0912345678 becomes 912345678 and passes: the
	 * rest must be 9, any digit, then seven more digits, nine digits in all.
	 */
	protected boolean checkPhoneTaiWan(String phone) {
		boolean result;
		if( phone.startsWith("0") ){
			phone = phone.substring(1);
			Log.e("checkPhoneTaiWan", "phone : " + phone );
		}
		result = phone.matches("^(9[0-9])\\d{7}$");
		if (!result)
			ToastUtil.toastFromResId(ZQDialogActivity.this, ResourceUtil.getString(ZQDialogActivity.this, "toast_check_phone") );
		return result;
	}
	/**
	 * Requires exactly eight digits starting with 8 or 9, and no zero is stripped, so 91234567
	 * passes and 091234567 fails.
	 */
	protected boolean checkPhoneM(String phone) {
		boolean result;
		result = phone.matches("^((9[0-9])|(8[0-9]))\\d{6}$");
		if (!result)
			ToastUtil.toastFromResId(ZQDialogActivity.this, ResourceUtil.getString(ZQDialogActivity.this, "toast_check_phone") );
		return result;
	}
	/**
	 * Rejects only null or empty input; any other text passes.
	 */
	protected boolean checkAcc(String phone) {
		boolean result;
		result = !TextUtils.isEmpty(phone);
		if (!result)
			ToastUtil.toastFromResId(ZQDialogActivity.this, ResourceUtil.getString(ZQDialogActivity.this, "toast_check_acc") );
		return result;
	}
	/**
	 * Six to thirty ASCII letters or digits; under matches() the possessive {6,30}+ gives the same
	 * result as a plain bound.
	 */
	protected boolean checkPwd30(String s) {
		boolean result;
		result = s.matches("^[A-Za-z0-9]{6,30}+$");
		if (!result)
			ToastUtil.toastFromResId(ZQDialogActivity.this, ResourceUtil.getString(ZQDialogActivity.this, "toast_check_pwd30") );
		return result;
	}
	/**
	 * Same character rule as checkPwd30 but capped at twelve, so a 13-character password fails
	 * here and passes there.
	 */
	protected boolean checkPwd(String s) {
		boolean result;
		result = s.matches("^[A-Za-z0-9]{6,12}+$");
		if (!result)
			ToastUtil.toastFromResId(ZQDialogActivity.this, ResourceUtil.getString(ZQDialogActivity.this, "toast_check_pwd") );
		return result;
	}
	/**
	 * The format is checked first, so a malformed password shows only the format toast; the
	 * mismatch toast appears only when a well-formed pwd differs from rpwd.
	 */
	protected boolean checkPwd(String pwd, String rpwd) {

		boolean result = false;
		if (checkPwd(pwd)) {
			if (!pwd.equals(rpwd))
				ToastUtil.toastFromResId(ZQDialogActivity.this, ResourceUtil.getString(ZQDialogActivity.this, "toast_check_rpwd") );
			else
				result = true;
		}
		return result;

	}
	/**
	 * The class admits ASCII letters and digits, CJK ideographs from U+4E00 to U+9FA5 and
	 * characters from U+0600 to U+06FF; only a full match goes on to the weighted length check.
	 */
	protected boolean checkNickName(String nickname) {
		String regex = "[a-zA-Z0-9\u4E00-\u9FA5\u0600-\u06FF]+";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(nickname);

		boolean result = m.matches();

		if (result) {
			// Each character counted by getCHLenth adds one extra, and the weighted length must be
			// 4 to 16: ab中 weighs 3 + 1 = 4 and passes, while abc weighs 3 and fails.
			int chLenth = getCHLenth(nickname);
			if ( nickname.length() + chLenth <4 || nickname.length() + chLenth > 16) {
				ToastUtil.toastFromResId(ZQDialogActivity.this, ResourceUtil.getString(ZQDialogActivity.this, "toast_check_nick2") );
				result = false;
			}
		} else {
			ToastUtil.toastFromResId(ZQDialogActivity.this, ResourceUtil.getString(ZQDialogActivity.this, "toast_check_nick") );
		}
		return result;
	}
	// Counts characters whose code point needs more than 8 bits
	private int getCHLenth(String str){
		// A char of value 256 or more has a binary string longer than eight digits, so 'a' (97,
		// seven digits) is not counted and 中 (U+4E2D, fifteen digits) is; each half of a surrogate
		// pair counts separately.
		int j=0;
        char[] c=str.toCharArray();
        for(int i=0;i<c.length;i++){
        	if((Integer.toBinaryString(c[i])).length()>8)
        	j++;
        } 	
       return j;
	}
	/**
	 * Attached to one EditText, it keeps the weighted length of that field's text (length plus
	 * getCHLenth) at 16 by trimming after each change.
	 */
	protected class MyTextWatcher implements TextWatcher {
		private CharSequence temp;	
		private int editStart;
		private int editEnd;
		private EditText editText;

		public MyTextWatcher(EditText editText) {
			this.editText = editText;
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		/**
		 * Past 16, it deletes from the character just before the selection start through the
		 * selection end, resets the text and puts the cursor back at the old start; setText runs
		 * this watcher again, so the check repeats on the shorter text.
		 */
		public void afterTextChanged(Editable s) {
			editStart = editText.getSelectionStart();
			editEnd = editText.getSelectionEnd();
			String content = editText.getText().toString();
			int chLenth = getCHLenth(content);
			if (content.length() + chLenth > 16) {
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				editText.setText(s);
				editText.setSelection(tempSelection);
			}
		}
	}
	/**
	 * The account is stored and auto-login enabled before the login responder gets R_SUCCESS; then
	 * the client's login hook, the float-view permission prompt and the key check run, and the
	 * float window service starts only if the app config enables it.
	 */
	protected void showLoginSuccess(Account account) {
		Log.i( TAG, " ZQDialog  showLoginSuccess");
		ZQApiClient.getInstance().setLoginAccount(account);
        ZQConfig.getAppConfig(this).setAutoLogin(true);
        ZQGameSDK.getInstance().getLoginResponser().onResponse( ServerConstants.StateCode.R_SUCCESS, "", null );
        ZQApiClient.getInstance().OnLoginSDK();
        ZQApiClient.getInstance().showFloatViewPermissionDialog();
        ZQGameSDK.getInstance().CheckKey();
        if( ZQConfig.getAppConfig(this).isShowFloatView() )
			startService( new Intent( this, FloatWindowService.class ));
		// The toast uses a custom layout at the top of the screen, showing the nickname and an
		// avatar that a BitmapManager, built with the bundled zq_head drawable, loads from
		// account.getImg().
		Toast toast = new Toast( this );
		View successView = LayoutInflater.from( this ).inflate( ResourceUtil.getLayout(this, "zq_toast_login_seccess"), null );
		TextView tvName = successView.findViewById(ResourceUtil.getId( this, "zq_tv_login_success_name"));
		ImageView ivHead = successView.findViewById(ResourceUtil.getId( this, "zq_iv_login_success_head"));
		BitmapManager bmpManager = new BitmapManager( BitmapFactory.decodeResource( getResources(), ResourceUtil.getDrawble( this, "zq_head")) );
		Log.i( TAG, "account.getImg():" + account.getImg() );
		bmpManager.loadBitmap( account.getImg(), ivHead );
		tvName.setText(account.getNickName());
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setView( successView );
		toast.show();
	}
}
