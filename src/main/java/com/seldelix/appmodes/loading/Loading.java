/*
 * Launch screen that first requires a one-time terms acceptance and then signs in through
 * LoadingPresenter. onConfigLoaded stores a fresh session and onReady restores the stored one;
 * either fills Session and schedules the switch to MainActivity. Errors swap the content for a
 * retry layout whose button repeats sign-in.
 */
package com.seldelix.appmodes.loading;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import appdata.PrefKeys;
import appdata.Session;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldelix.appmodes.common.dialogs.TermsDialog;
import com.seldelix.appmodes.home.MainActivity;

import niamoro.mode_ados.R;

import responses.ConfigResponse;

import startup.StartupHelper;

import terms.TermsListener;

public class Loading extends AppCompatActivity implements TermsListener, LoadingView {
	/**
	 * Preference key recording acceptance; while it is missing the terms dialog is shown on every
	 * launch.
	 */
	private static final String PREF_TERMS_ACCEPTED = "seldelix.modeafrique.utils.terms_accepted";

	@BindView(R.id.main_content)
	View mainContent;

	@BindView(R.id.error_layout)
	View errorLayout;

	private LoadingPresenter presenter;
	private SharedPreferences prefs;
	/**
	 * Created with the main-thread looper when the activity is constructed; it holds the delayed
	 * switch to the main screen.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartupHelper.init(this);
		setContentView(R.layout.activity_loading);
		ButterKnife.bind(this);

		// The presenter is a shared instance that outlives this screen, so each screen attaches
		// itself and detaches in onDestroy.
		presenter = LoadingPresenter.getInstance();
		presenter.attachView(this);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (!prefs.getBoolean(PREF_TERMS_ACCEPTED, false)) {
			new TermsDialog(this, this).show();
		} else {
			presenter.signIn();
		}
	}

	@Override
	public void onTermsDeclined() {
		// Declining closes the screen without saving, so the dialog appears again on the next
		// launch.
		finish();
	}

	@Override
	public void onTermsAccepted() {
		// Saved before signIn so acceptance persists even if sign-in fails.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PREF_TERMS_ACCEPTED, true).apply();
		presenter.signIn();
	}

	@OnClick(R.id.btn_retry)
	void retry() {
		presenter.signIn();
	}

	@Override
	public void onConfigLoaded(ConfigResponse configuration) {
		// Stores the token and id for onReady on later launches and copies them into Session for
		// this run.
		prefs.edit().putString(PrefKeys.SESSION_TOKEN, configuration.getSessionToken())
				.putString(PrefKeys.USER_ID, configuration.getUserId())
				.apply();

		Session.sessionToken = configuration.getSessionToken();
		Session.userId = configuration.getUserId();
		openMainDelayed();
	}

	@Override
	public void onReady() {
		Session.sessionToken = prefs.getString(PrefKeys.SESSION_TOKEN, "");
		Session.userId = prefs.getString(PrefKeys.USER_ID, "");
		openMainDelayed();
	}

	private void openMainDelayed() {
		// Waits 5000 ms, counts the launch, then replaces this screen with the main one.
		// A screen destroyed before then opens nothing.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Example: a stored count of 2 becomes 3; the first launch reads 0 and stores 1.
				prefs.edit().putInt(PrefKeys.LAUNCH_COUNT, prefs.getInt(PrefKeys.LAUNCH_COUNT, 0) + 1).apply();
				startActivity(new Intent(Loading.this, MainActivity.class));
				finish();
			}
		}, 5000);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		presenter.detachView();
		super.onDestroy();
	}

	@Override
	public void showError(String message) {
		// The message is ignored; only the layouts swap.
		mainContent.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoadingView() {
		mainContent.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
	}
}
