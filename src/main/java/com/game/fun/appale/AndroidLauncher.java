/*
 * Hosts the libGDX game in an Android activity and connects it to platform UI and in-app billing.
 * onCreate starts the Game, lays a hidden code-entry field over it, and initializes the purchase
 * SDK with an IAPListener. Game code calls the static helpers showCdkeyInput, fadeCdkeyInput and
 * showToast, which post messages to one static Handler so the view and toast work runs on that
 * handler's thread. A purchase starts in order(), which stores the product index in msgType.
 * onBillingSuccess() reads that same msgType to decide how many diamonds to grant.
 */
package com.game.fun.appale;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.game.fun.appale.game.Menu;
import com.game.fun.appale.game.MenuShop;
import com.game.fun.appale.game.PopStar;

import mm.purchasesdk.Purchase;

public class AndroidLauncher extends AndroidApplication {

    /**
     * Log tag used by order and onBillingSuccess.
     */
    public static final String TAG = "xmxx";

	/**
	 * Set in onCreate and used by the static Handler to build toasts, so it is null until the
	 * activity has been created.
	 */
	private static Context context;
    /**
     * Set at the end of onCreate; order() passes it to the SDK as the activity that places the
     * order.
     */
    public static AndroidLauncher sInstance;
    private IAPListener mListener;
    public  static Purchase purchase;
    /**
     * Toast text passed from showToast to the Handler; a second showToast before the first message
     * is handled replaces it, so both toasts show the later text.
     */
    private static String text;
	private ImageView mMoreGameBtn;
	public static Toast toast;
	/**
	 * Index of the product being bought. order() writes it and onBillingSuccess reads it back, so
	 * a success is credited against the most recent order.
	 */
	public static int msgType = 0;
    public static String[] eventName ={"newgift","15diamond","30diamond","50diamond","100diamond","200diamond"};
    /**
     * Billing point codes indexed by msgType, so order() accepts indices 0 to 7.
     */
    private static String[] pointid = {"30000877722201", "30000877722202", "30000877722203", "30000877722204", "30000877722205", "30000877722206", "30000877722207", "30000877722208"};

    public static AndroidLauncher getInstance() {
        return sInstance;
    }
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		context = this;
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
        config.useCompass = false;
        config.useImmersiveMode = false;
		config.useWakelock = true;
        // initialize makes the game view the content; the CdkeyInput added next is stacked over it
        // at full size and starts GONE until showCdkeyInput is called.
        initialize(new Game(), config);
        cdkeyInput = new CdkeyInput(this);
        addContentView(cdkeyInput, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        cdkeyInput.setVisibility(View.GONE);
        sInstance = this;
        IAPHandler iapHandler = new IAPHandler(this);
        mListener = new IAPListener(this, iapHandler);
        // setAppInfo and init sit in separate try blocks, so a failure in the first still lets
        // init run.
        purchase = Purchase.getInstance();
        try {
            purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            purchase.init(context, mListener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

	@Override
	public void onBackPressed() {
		Game.onBackPressed();
	}
	
	@Override
	protected void onPause() {
		// super.onPause() has the GL thread run Game.pause(), which saves the game, and then dispose
		// a finishing game.
		super.onPause();
	}

    /**
     * Transparent full-screen layout holding one single-line field placed 42.5% of the screen
     * height from the top; for example, a 1280-pixel-tall display gives a top margin of 544.
     */
    public class CdkeyInput extends RelativeLayout {
        private EditText editText;
        private String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        public CdkeyInput(Context context) {
            super(context);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

            editText = new EditText(context);
            editText.setBackgroundColor(0x00000000);
            editText.setSingleLine();
			editText.setTextColor(0xFF000000);
			editText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			// The listener accepts only the 62 ASCII letters and digits in chars and drops other
			// typed characters. The plain-text input type lets the keyboard offer letters and not
			// only digits.
			editText.setKeyListener(new NumberKeyListener() {
				@Override
				protected char[] getAcceptedChars() {
					return chars.toCharArray();
				}
				@Override
				public int getInputType() {
					return InputType.TYPE_CLASS_TEXT;
				}
			});
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int)(dm.heightPixels * 0.425f);
            editText.setLayoutParams(lp);
            addView(editText);
        }    	

        /**
         * Returns what the player has typed; clearText empties it when the field is hidden.
         */
        public String getText() {
            return editText.getText().toString();
        }
        
        public void clearText() {
            editText.setText("");
        }
        
    }
    
    public static CdkeyInput cdkeyInput;
    
    private static final int SHOW_CDKEY_INPUT = 101;
    private static final int HIDE_CDKEY_INPUT = 102;
    private static final int SHOW_TOAST = 103;
    
    /**
     * Created without a Looper argument, so it is bound to the thread that initializes this class.
     * The static helpers only send empty messages, and every view and toast change happens here.
     */
    private static Handler handler = new Handler() {
    	@Override
    	public void handleMessage (Message msg) {
    		switch (msg.what) {
    		case SHOW_CDKEY_INPUT:
    			cdkeyInput.setVisibility(View.VISIBLE);
    			break;
    		case HIDE_CDKEY_INPUT:
    			// The text is cleared before hiding, so the next show starts with an empty field.
    			cdkeyInput.clearText();
    			cdkeyInput.setVisibility(View.GONE);
    			break;
    		case SHOW_TOAST:
    			// The previous toast is cancelled first, so the new message replaces it at once
    			// instead of queuing behind it.
    			if (Game.exist(toast)) {
    				toast.cancel();
    			}
    			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    			toast.show();
    			break;
    		}
    	}
    };
    
    public static void showCdkeyInput() {
    	handler.sendEmptyMessage(SHOW_CDKEY_INPUT);
    }
    
    public static void fadeCdkeyInput() {
    	handler.sendEmptyMessage(HIDE_CDKEY_INPUT);
    }
    
    public static void showToast(String str) {
    	text = str;
    	handler.sendEmptyMessage(SHOW_TOAST);
    }

    private ProgressDialog mProgressDialog;
    /**
     * The indeterminate wait dialog is built on first use and then reused; show is skipped while
     * it is visible, so repeated orders don't stack it.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("请稍候.....");
        }

        if(!mProgressDialog.isShowing()){

            mProgressDialog.show();
        }
    }

    /**
     * dismiss dialog
     */
    public void dismissProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 支付请求
     */
    public void order(int msg) {
        // msg must be a valid pointid index (0 to 7), because the lookup happens later inside the
        // UI-thread runnable.
        msgType = msg;
        Log.w("xingxing",""+MenuShop.mai.length);
        Log.d(TAG, "order msgType:" + msgType);
        try {
            // The dialog and the SDK order call run on the UI thread, so order() can be called
            // from the game thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                    purchase.order(sInstance, pointid[msgType], mListener);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "购买过程发送异常", e);
        }
    }

    public void onBillingSuccess() {
            long diamondAmount =Game.setting.getDiamondAmount();
            Log.d(TAG, "onBillingSuccess msgType:"+ msgType + ", diamondAmount:" + diamondAmount);
        int diamonds = 0;

        // msgType 0 or 1 grants 80 diamonds and 2 grants 90. A higher index that passes the range
        // check sums MenuShop.mais and MenuShop.songs at that index; msgType 4, for example,
        // grants mais[4] + songs[4].
        if(msgType == 0 || msgType == 1 ){
            diamonds = 80;
        }else if(msgType == 2){
            diamonds = 90;
        }else if(msgType >= 0 && msgType <= MenuShop.mai.length ){
            diamonds = MenuShop.mais[msgType]+ MenuShop.songs[msgType];
        }
        Menu.shop.obtainDiamond(diamonds);
        Log.d(TAG, "onBillingSuccess after diamondAmount:" + Game.setting.getDiamondAmount());
        if (Game.exist(PopStar.prop)) {
            PopStar.prop.obtainDiamond(0);
        }
        // Goes through the Handler, so this callback does not need to run on the UI thread.
        showToast("领取成功");
    }

    public void onBillingFail() {
        showToast("领取失败");
    }
}
