/*
 * Greets a returning user by name and counts down from 3 seconds before the stored account logs
 * in. newInstance packs the arguments, onCreate reads them back, and onCreateView fills the views
 * and adds a clickable switch-account link. show starts a daemon Timer that ticks every second,
 * first after 1 s; at 0 the handler posts DismissRunnable, which reports onConfirm and closes the
 * dialog. The link reports onRelogin, while the close icon or pausing only closes the dialog.
 * onDismiss reports onDismissed whenever the dialog closes before the count reaches 0, even after
 * onRelogin.
 */
package com.torrora.android.sdk.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrora.android.sdk.ResourceIds;
import com.torrora.android.sdk.activity.HWLoginActivity;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownDialog extends DialogFragment
  implements View.OnClickListener
{
  static float dimAmount;
  Callback callback;
  /**
   * Also the progress bar's maximum. Ticks take it 3 to 2 to 1 to 0 at 1, 2 and 3 s.
   */
  int countdownSeconds = 3;
  TextView countdownView;
  ImageView iconView;
  TextView messageView;
  ProgressBar progressBar;
  TextView titleView;
  Handler tickHandler = new Handler()
  {
    @Override
    public void handleMessage(Message msg)
    {
      // One tick a second; at 0 the stored account logs in and the dialog closes.
      CountdownDialog.this.countdownSeconds--;
      // Ticks that arrive after 0 change nothing on screen.
      if (CountdownDialog.this.countdownSeconds < 0)
        return;
      CountdownDialog.this.countdownView.setText(String.valueOf(CountdownDialog.this.countdownSeconds));
      CountdownDialog.this.progressBar.setProgress(CountdownDialog.this.countdownSeconds);
      // Posted as a separate message on this handler, so it runs after the update above.
      if (CountdownDialog.this.countdownSeconds == 0)
        post(new DismissRunnable(CountdownDialog.this));
    }
  };
  Timer timer;
  int userStatus;
  String lastToken;
  String userName;

  /**
   * close_switch false, so the back key can't close this dialog.
   */
  public static CountdownDialog newInstance(String userName, String lastToken, int userStatus)
  {
    return newInstance(userName, lastToken, userStatus, false);
  }

  public static CountdownDialog newInstance(String userName, String lastToken, int userStatus, boolean closeSwitch)
  {
    CountdownDialog dialog = new CountdownDialog();
    Bundle args = new Bundle();
    args.putString("user_name", userName);
    args.putString("last_token", lastToken);
    args.putInt("user_status", userStatus);
    args.putBoolean("close_switch", closeSwitch);
    dialog.setArguments(args);
    return dialog;
  }

  /**
   * Marks the first occurrence of link in text as clickable; with no occurrence the text stays
   * plain. E.g. text "Hello x Switch" and link "Switch" give start 8 and end 14, so the span
   * covers the last six characters.
   */
  private SpannableStringBuilder buildMessage(String text, String link)
  {
    int start = text.indexOf(link);
    SpannableStringBuilder message;
    if (start < 0)
    {
      message = new SpannableStringBuilder(text);
    }
    else
    {
      int end = link.length() + start;
      SpannableStringBuilder source = new SpannableStringBuilder(text);
      source.clearSpans();
      message = source.replace(start, end, link);
      LinkSpan linkSpan = new LinkSpan();
      // Exclusive at both ends, so text inserted at either edge does not join the link.
      message.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return message;
  }

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // The cast requires the host to be an HWLoginActivity.
    this.callback = ((HWLoginActivity)activity).getCountdownCallback();
  }

  @Override
  public void onClick(View view)
  {
    // The close icon is the only view with this listener.
    dismissAllowingStateLoss();
  }

  /**
   * close_switch lets the back key close the dialog; the close icon always does.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, getTheme());
    Bundle args = getArguments();
    this.userName = args.getString("user_name");
    this.lastToken = args.getString("last_token");
    this.userStatus = args.getInt("user_status");
    setCancelable(args.getBoolean("close_switch"));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(ResourceIds.LayoutIds.countdownDialog, container, false);
    this.iconView = view.findViewById(ResourceIds.ViewIds.closeButton);
    this.titleView = view.findViewById(ResourceIds.ViewIds.titleText);
    this.messageView = view.findViewById(ResourceIds.ViewIds.messageText);
    this.countdownView = view.findViewById(ResourceIds.ViewIds.countdownText);
    this.progressBar = view.findViewById(ResourceIds.ViewIds.progressBar);
    this.iconView.setOnClickListener(this);
    this.titleView.setText(this.userName);
    this.countdownView.setText(String.valueOf(this.countdownSeconds));
    this.progressBar.setMax(this.countdownSeconds);
    // A full bar at the start; each tick takes away a third.
    this.progressBar.setProgress(this.countdownSeconds);
    showMessage(getString(ResourceIds.StringIds.welcomeBack, this.userName));
    return view;
  }

  @Override
  public void onDetach()
  {
    super.onDetach();
    // Every use of callback checks it for null, so late ticks or clicks after detach report
    // nothing.
    this.callback = null;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    // The timer is non-null only on the first dismissal, so onDismissed is reported at most once.
    if (this.timer != null)
    {
      this.timer.cancel();
      this.timer = null;
      // A count above 0 means the dialog closed early (close icon, link, back key or pause). At 0,
      // onConfirm has already been reported.
      if ((this.countdownSeconds > 0) && (this.callback != null))
        this.callback.onDismissed();
    }
    super.onDismiss(dialog);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Leaving the screen cancels the countdown. The state-loss variant does not throw if state has
    // already been saved.
    dismissAllowingStateLoss();
  }

  /**
   * Shows the message with the switch account link after it.
   */
  public void showMessage(String message)
  {
    String link = getString(ResourceIds.StringIds.switchAccount);
    // The link is appended after a space, so buildMessage always finds it, though it marks an
    // earlier copy if the message itself holds the same words.
    this.messageView.setText(buildMessage(message + " " + link, link));
    this.messageView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  public int show(FragmentTransaction transaction, String tag)
  {
    // The timer is created only here, so the countdown runs only when the dialog is shown through
    // this overload.
    int id = super.show(transaction, tag);
    this.timer = new Timer(true);
    TimerTask tick = new TimerTask()
    {
      @Override
      public void run()
      {
        CountdownDialog.this.tickHandler.sendEmptyMessage(1);
      }
    };
    this.timer.scheduleAtFixedRate(tick, 1000L, 1000L);
    return id;
  }

  /**
   * onDismissed reports an early close, onRelogin a click on the link, and onConfirm the end of
   * the countdown.
   */
  public interface Callback
  {
    void onDismissed();

    void onRelogin(String userName);

    void onConfirm();
  }

  /**
   * A click reports onRelogin and then dismisses. Because the count is still above 0, onDismiss
   * then reports onDismissed as well.
   */
  private class LinkSpan extends ClickableSpan
  {
    private LinkSpan()
    {
    }

    @Override
    public void onClick(View view)
    {
      if (CountdownDialog.this.callback != null)
        CountdownDialog.this.callback.onRelogin(CountdownDialog.this.userName);
      dismissAllowingStateLoss();
    }

    @Override
    public void updateDrawState(TextPaint paint)
    {
      // Sets only the colour and does not call super, so the link is drawn without an underline.
      paint.setColor(Color.parseColor("#ef3f0e"));
    }
  }
}
