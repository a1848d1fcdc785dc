/*
 * Handles login and account errors reported by the cloud layer by showing dialogs in the given
 * activity. It then sends the user's button choice to sign-in, a help page, an account console URL
 * or a server-supplied next-action URL. onLoginError picks the title, message and button labels
 * from the error code and passes them to showDialogWithActions. Its click listeners hand the
 * pressed label to handleDialogChoice, which dispatches by comparing it with string resources.
 * onMutexLogin shows a separate sign-in prompt guarded by a static flag, onUnauthed logs the
 * account out, and the other overrides supply the app context and configuration flags.
 */
package com.normezo.watch.companion.config;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.normezo.midong.webview.ui.JsBridgeActivity;
import com.normezo.passport.ErrorCode;
import com.normezo.passport.entity.NextActions;
import com.normezo.watch.companion.CompanionApplication;
import com.normezo.watch.companion.R;
import com.normezo.watch.companion.account.Account;
import com.normezo.watch.companion.account.AccountLogoutHelper;
import com.normezo.watch.companion.cloud.Cloud;
import com.normezo.watch.companion.cloud.CloudClient;
import com.normezo.watch.companion.initial.InitialState;
import com.normezo.watch.hmwatchmanager.view.AlertDialogFragment;
import com.normezo.watch.hmwatchmanager.view.DialogMultiBtnFragment;
import com.normezo.watch.util.Analytics;
import com.normezo.watch.util.ArraysUtil;
import com.normezo.watch.util.Log;
import com.normezo.watch.util.TimeUtil;

import java.util.Arrays;
import java.util.List;

public class CloudConfigCallback
  implements Cloud.ConfigCallBack, CloudClient.ConfigCallback
{
  /**
   * Becomes true once the login-invalid dialog has been committed, and nothing in this class sets
   * it back, so later mutex-login callbacks skip the dialog.
   */
  public static boolean sIsLoginInvalidDialogShown = false;
  
  private static void showDialog(@NonNull Activity activity, String title, String message, String... buttons)
  {
    showDialogWithActions(activity, null, title, message, buttons);
  }
  
  /**
   * Builds a non-cancelable dialog whose layout depends on the label count: one label becomes a
   * neutral button, two become cancel and confirm, and three or more go into a
   * DialogMultiBtnFragment list. Every listener passes the pressed label, not its position, to
   * handleDialogChoice, so labels must be the same string resources it compares against.
   */
  private static void showDialogWithActions(@NonNull final Activity activity, final List<NextActions> actions, String title, String message, final String... buttons)
  {
    // No labels means no dialog at all.
    if ((buttons == null) || (buttons.length == 0)) {
      return;
    }
    final AlertDialogFragment fragment = AlertDialogFragment.newInstance();
    if (buttons.length == 1)
    {
      fragment.setStyle(4);
      fragment.setMessage(message);
      fragment.setNeutral(buttons[0], new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
          CloudConfigCallback.handleDialogChoice(activity, fragment, actions, buttons[0]);
        }
      });
    }
    else if (buttons.length == 2)
    {
      fragment.setStyle(3);
      fragment.setMessage(message);
      fragment.setCancel(buttons[0], new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
          CloudConfigCallback.handleDialogChoice(activity, fragment, actions, buttons[0]);
        }
      });
      fragment.setConfirm(buttons[1], new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
          CloudConfigCallback.handleDialogChoice(activity, fragment, actions, buttons[1]);
        }
      });
    }
    else
    {
      fragment.setStyle(8);
      DialogMultiBtnFragment content = new DialogMultiBtnFragment();
      content.addButton(Arrays.asList(buttons), new DialogMultiBtnFragment.OnClickListener()
      {
        public void onClick(int index, String text)
        {
          CloudConfigCallback.handleDialogChoice(activity, fragment, actions, buttons[index]);
        }
      });
      content.setMessage(message);
      fragment.setContent(content);
      fragment.setCallback(new DialogMultiBtnFragment.CallBack()
      {
        public void onHide()
        {
        }
      });
    }
    fragment.setTitle(title);
    fragment.setCancelable(false);
    // Any exception from show is printed and swallowed, leaving no dialog on screen.
    try
    {
      fragment.show(activity.getFragmentManager(), "LoginErrorTip");
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private static void openHelpPage(Context context)
  {
    JsBridgeActivity.load(context, Cloud.urlEnCommonHelp(), context.getString(R.string.cloud_help_title), true);
    Analytics.event(context, "open_web_page", "Help");
  }
  
  /**
   * Null or empty URLs are ignored, so a next action without an href opens nothing.
   */
  private static void openUrl(Context context, String url)
  {
    if (!TextUtils.isEmpty(url)) {
      JsBridgeActivity.load(context, url, true);
    }
  }
  
  /**
   * A nonzero time is formatted into the timed message, and zero falls back to the generic text.
   * The later button only dismisses, while sign-in dismisses and goes to the login entrance.
   */
  private static void showLoginInvalidDialog(final FragmentActivity activity, long time)
  {
    if (sIsLoginInvalidDialogShown)
    {
      Log.w("Cloud", "LoginInvalidDialog already shown, Abort!!");
      return;
    }
    String timedMessage = null;
    if (time != 0L) {
      timedMessage = String.format(activity.getString(R.string.cloud_login_invalid_time), new Object[] { TimeUtil.formatDateTime(time, activity.getString(R.string.cloud_time_format)) });
    }
    String message = timedMessage;
    if (timedMessage == null) {
      message = activity.getString(R.string.cloud_login_invalid);
    }
    Log.d("Cloud", "Show Login Invalid Dialog!!");
    final AlertDialogFragment dialog = AlertDialogFragment.newInstance(0);
    dialog.setCancelable(false);
    dialog.setMessage(message);
    dialog.setCancel(activity.getString(R.string.cloud_later), new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialogInterface, int which)
      {
        dialog.dismissAllowingStateLoss();
      }
    });
    dialog.setConfirm(activity.getString(R.string.cloud_sign_in), new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialogInterface, int which)
      {
        dialog.dismissAllowingStateLoss();
        InitialState.toLoginEntrance(activity);
      }
    });
    // The shown flag is set only after the commit returns. A null fragment manager or an
    // IllegalStateException leaves it false, so a later call can try again.
    try
    {
      FragmentManager fragmentManager = activity.getFragmentManager();
      if (fragmentManager == null) {
        return;
      }
      fragmentManager.beginTransaction().add(dialog, "LoginInvalid").commitAllowingStateLoss();
      sIsLoginInvalidDialogShown = true;
      return;
    }
    catch (IllegalStateException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Dismisses first, then dispatches on the label text. Register or sign-in go to the login
   * entrance, help opens the help page, next action opens the first action's URL and account
   * console opens its URL. Example: the restricted dialog offers got-it and help; got-it matches
   * no branch and only closes the dialog.
   */
  private static void handleDialogChoice(Context context, AlertDialogFragment fragment, List<NextActions> actions, String choice)
  {
    fragment.dismissAllowingStateLoss();
    if ((context.getString(R.string.cloud_register).equals(choice)) || (context.getString(R.string.cloud_sign_in).equals(choice)))
    {
      InitialState.toLoginEntrance(context);
      return;
    }
    if (context.getString(R.string.cloud_help).equals(choice))
    {
      openHelpPage(context);
      return;
    }
    if (context.getString(R.string.cloud_next_action).equals(choice))
    {
      toNextActions(context, actions);
      return;
    }
    if (context.getString(R.string.cloud_account_console).equals(choice)) {
      openUrl(context, Cloud.urlAccountConsole());
    }
  }
  
  /**
   * Does nothing unless the context is an Activity that is not destroyed and the list is
   * non-empty. Only the first action's href is opened, and later entries are ignored.
   */
  public static void toNextActions(Context context, List<NextActions> actions)
  {
    Log.d("Cloud", "Do NextActions : " + actions + ", " + context);
    if (!(context instanceof Activity)) {
      return;
    }
    if (((Activity)context).isDestroyed()) {
      return;
    }
    if (!ArraysUtil.isEmpty(actions))
    {
      NextActions nextAction = actions.get(0);
      Log.d("Cloud", "Do NextAction : " + nextAction + ", " + nextAction.getRel() + ", " + nextAction.getHref());
      openUrl(context, nextAction.getHref());
    }
  }
  
  /**
   * Always the application context, whichever activity triggered the callback.
   */
  @Override
  public Context getContext()
  {
    return CompanionApplication.getContext();
  }
  
  @Override
  public boolean isAccountOversea()
  {
    return Account.isOversea(getContext());
  }
  
  @Override
  public boolean isLogHeadersEnabled()
  {
    return Config.isDebug();
  }
  
  @Override
  public boolean isTestHosts()
  {
    return Config.isTestHosts();
  }
  
  /**
   * Returns true when the code was handled with a dialog and false for any other code, leaving it
   * to the caller. Only the 0121 dialog receives the error's next actions, so only its next-action
   * button can open them.
   */
  @Override
  public boolean onLoginError(Activity activity, ErrorCode errorCode)
  {
    String code = errorCode.getErrorCode();
    if ("0117".equals(code))
    {
      Log.d("Cloud", "User not registered!!");
      showDialog(activity, activity.getString(R.string.cloud_login_failed_title), activity.getString(R.string.cloud_account_unregistered_message), new String[] { activity.getString(R.string.cloud_register) });
      return true;
    }
    if (("0118".equals(code)) || ("400:1".equals(code)))
    {
      Log.d("Cloud", "User already registered!!");
      showDialog(activity, activity.getString(R.string.cloud_account_registered_title), activity.getString(R.string.cloud_account_registered_message), new String[] { activity.getString(R.string.cloud_sign_in) });
      return true;
    }
    if ("0121".equals(code))
    {
      Log.d("Cloud", "未成年人,迁移冻结,账号迁移中");
      showDialogWithActions(activity, errorCode.getNextActions(), activity.getString(R.string.cloud_login_failed_title), activity.getString(R.string.cloud_account_frozen_message, new Object[] { errorCode.getUserId() }), new String[] { activity.getString(R.string.cloud_next_action), activity.getString(R.string.cloud_account_console), activity.getString(R.string.cloud_got_it) });
      return true;
    }
    if (("0122".equals(code)) || ("0123".equals(code)))
    {
      Log.d("Cloud", "限制权,纠正权");
      showDialog(activity, activity.getString(R.string.cloud_login_failed_title), activity.getString(R.string.cloud_account_restricted_message, new Object[] { errorCode.getUserId() }), new String[] { activity.getString(R.string.cloud_got_it), activity.getString(R.string.cloud_help) });
      return true;
    }
    return false;
  }
  
  /**
   * Synchronizing on this instance lets only one thread at a time run the flag check and set for
   * calls on this instance.
   */
  @Override
  public void onMutexLogin(FragmentActivity activity, long time)
  {
    synchronized (this)
    {
      showLoginInvalidDialog(activity, time);
    }
  }
  
  @Override
  public void onNextActions(Context context, List<NextActions> actions)
  {
    toNextActions(context, actions);
  }
  
  /**
   * Logs out through the shared helper, serialized on this instance like onMutexLogin.
   */
  @Override
  public void onUnauthed(FragmentActivity activity)
  {
    synchronized (this)
    {
      AccountLogoutHelper.getHelper().logout(activity, true);
    }
  }
}
