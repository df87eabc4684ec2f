/*
 * Holds process-wide static state for a GLGame activity and wraps Google Play Games sign-in,
 * leaderboards and achievements, plus toast and error-dialog helpers. init must run before
 * anything else: it stores the activity, graphics, resources, language and a Handler that the
 * other methods read, and it starts ad loading. The lifecycle hooks forward to the Advertisement,
 * and each resume retries silent sign-in. Every Play Games call looks up the last signed-in
 * account, skips the work when isGoogleServiceSilence is set, and turns a thrown exception into a
 * false result, printing it only in debug mode.
 */
package com.dalnenor.fw.utility;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.dalnenor.fw.game.GLGame;
import com.dalnenor.fw.game.GLGraphics;
import com.dalnenor.game.main.R;

public class Info {
	/**
	 * Request codes passed to startActivityForResult, so the activity can tell which screen has
	 * returned.
	 */
	private static final int RC_SIGN_IN = 9001;
	private static final int RC_LEADERBOARD_UI = 9004;
	private static final int RC_ACHIEVEMENT_UI = 9003;

	public static GLGame activity;
	public static Resources res;
	public static String lang;
	public static Advertisement ad;
	public static Handler handler;
	public static GLGraphics glGraphics;
	public static boolean isDebugMode;
	public static boolean isGoogleServiceSilence;
	public static boolean isAdSilence;
	public static boolean isShowedErrorDialog;
	public static boolean isTextureStringDebug;
	public static boolean isScreenShot;

	public static void init(GLGame activity) {
		Info.activity = activity;
		Info.glGraphics = activity.getGLGraphics();
		// A Handler built with no Looper binds to the calling thread's Looper, so init has to run
		// on the UI thread for later toasts and dialogs to appear there; on a thread without a
		// Looper this constructor throws.
		Info.handler = new Handler();
		Info.res = activity.getResources();
		Info.lang = res.getConfiguration().locale.getLanguage();
		// Falls back to "en" when the locale reports no language code.
		if (Info.lang == null || Info.lang.equals("")) {
			Info.lang = "en";
		}
		Info.ad = new Advertisement();
		Info.ad.loadStart();
	}

	public static void onPause() {
		Info.ad.onPause();
	}

	public static void onResume() {
		// Runs on every resume, so a sign-in granted while the game was paused is picked up here.
		signInSilently();
		Info.ad.onResume();
	}

	public static void onStart() {
	}

	public static void onStop() {
	}

	public static void onDestroy() {
		Info.ad.onDestroy();
		// signOut has an empty body, so destroying the game only releases the ad.
		signOut();
	}

	public static void showToast(final String msg) {
		// Posting through the Handler lets game-thread code show a toast, since a Toast has to be
		// created on a Looper thread.
		Info.handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Info.activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showToast(final String msg, final int length,
			final int gravity) {
		Info.handler.post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(Info.activity, msg, length);
				// Zero x and y offsets keep the toast exactly at the given gravity.
				toast.setGravity(gravity, 0, 0);
				toast.show();
			}
		});
	}

	public static void signInSilently() {
		try {
			GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
			GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(Info.activity);
			// If the cached account already holds the games scopes, success is reported at once
			// without any network call; otherwise silentSignIn runs asynchronously and its
			// listener reports success or failure later.
			if (GoogleSignIn.hasPermissions(account, options.getScopeArray())) {
				Info.activity.onSignInSucceeded();
			} else {
				GoogleSignInClient signInClient = GoogleSignIn.getClient(Info.activity, options);
				// Passing the activity scopes the listener to that activity's lifecycle.
				signInClient.silentSignIn().addOnCompleteListener(Info.activity, new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
						if (task.isSuccessful()) {
							Info.activity.onSignInSucceeded();
						} else {
							Info.activity.onSignInFailed();
						}
					}
				});
			}
		} catch (Exception e) {
			// When an exception is thrown, neither onSignInSucceeded nor onSignInFailed is called.
			if (Info.isDebugMode) {
				e.printStackTrace();
			}
		}
	}

	public static void startSignInIntent() {
		try {
			GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
			GoogleSignInClient signInClient = GoogleSignIn.getClient(Info.activity, options);
			Intent intent = signInClient.getSignInIntent();
			// The sign-in result comes back to the activity under RC_SIGN_IN.
			Info.activity.startActivityForResult(intent, RC_SIGN_IN);
		} catch (Exception e) {
			if (Info.isDebugMode) {
				e.printStackTrace();
			}
		}
	}

	public static void signOut() {
	}

	/**
	 * resourceId names a string resource that holds the leaderboard ID. True only means that no
	 * exception was thrown while the score was queued. For example, when isGoogleServiceSilence is
	 * true, submitScore(id, 120) returns true without contacting the service.
	 */
	public static boolean submitScore(int resourceId, int score) {
		try {
			if (!Info.isGoogleServiceSilence) {
				GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(Info.activity);
				LeaderboardsClient client = Games.getLeaderboardsClient(Info.activity, googleSignInAccount);
				client.submitScore(Info.res.getString(resourceId), score);
			}
			return true;
		} catch (Exception e) {
			if (Info.isDebugMode) {
				e.printStackTrace();
			}
			return false;
		}
	}

	public static boolean showLeaderboards() {
		try {
			if (!Info.isGoogleServiceSilence) {
				GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(Info.activity);
				LeaderboardsClient client = Games.getLeaderboardsClient(Info.activity, googleSignInAccount);
				// The method returns before the intent arrives, so a failed task just never opens
				// the screen and still counts as true.
				client.getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						Info.activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
					}
				});
			}
			return true;
		} catch (Exception e) {
			if (Info.isDebugMode) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Same as the no-argument version, but opens only the leaderboard whose ID is in the string
	 * resource.
	 */
	public static boolean showLeaderboards(int resourceId) {
		try {
			if (!Info.isGoogleServiceSilence) {
				GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(Info.activity);
				LeaderboardsClient client = Games.getLeaderboardsClient(Info.activity, googleSignInAccount);
				client.getLeaderboardIntent(Info.res.getString(resourceId)).addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						Info.activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
					}
				});
			}
			return true;
		} catch (Exception e) {
			if (Info.isDebugMode) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * True here means only that the unlock request was sent, not that the achievement was
	 * confirmed as unlocked.
	 */
	public static boolean unlock(int resourceId) {
		try {
			if (!Info.isGoogleServiceSilence) {
				GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(Info.activity);
				AchievementsClient client = Games.getAchievementsClient(Info.activity, googleSignInAccount);
				client.unlock(Info.res.getString(resourceId));
			}
			return true;
		} catch (Exception e) {
			if (Info.isDebugMode) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * steps is passed through unchanged, so the service applies its own limits to values that are
	 * zero or too large.
	 */
	public static boolean increment(int resourceId, int steps) {
		try {
			if (!Info.isGoogleServiceSilence) {
				GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(Info.activity);
				AchievementsClient client = Games.getAchievementsClient(Info.activity, googleSignInAccount);
				client.increment(Info.res.getString(resourceId), steps);
			}
			return true;
		} catch (Exception e) {
			if (Info.isDebugMode) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * The achievements screen opens asynchronously, under RC_ACHIEVEMENT_UI.
	 */
	public static boolean showAchievements() {
		try {
			if (!Info.isGoogleServiceSilence) {
				GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(Info.activity);
				AchievementsClient client = Games.getAchievementsClient(Info.activity, googleSignInAccount);
				client.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						Info.activity.startActivityForResult(intent, RC_ACHIEVEMENT_UI);
					}
				});
			}
			return true;
		} catch (Exception e) {
			if (Info.isDebugMode) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Returns 0 if the package lookup fails.
	 */
	public static int getVersionCode() {
		PackageManager pm = activity.getPackageManager();
		int vCode = 0;
		try {
			vCode = pm.getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return vCode;
	}

	/**
	 * Returns an empty string if the package lookup fails.
	 */
	public static String getVersionName() {
		PackageManager pm = activity.getPackageManager();
		String vName = "";
		try {
			vName = pm.getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return vName;
	}

	public static void showErrorDialog() {
		// The flag is set before posting and is never reset here, so only the first call in the
		// process's life shows a dialog.
		if (Info.isShowedErrorDialog) {
			return;
		}
		Info.isShowedErrorDialog = true;
		Info.handler.post(new Runnable() {
			@Override
			public void run() {
				DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both pressing OK and cancelling the dialog finish the activity, so the
						// game always closes once the dialog is dismissed.
						Info.activity.finish();
					}
				};

				DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						Info.activity.finish();
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(
						Info.activity);
				builder.setPositiveButton(
						Info.res.getString(R.string.msg_ok), ok);
				builder.setOnCancelListener(cancel);
				// The message joins the error text and the restart hint with a newline.
				builder.setMessage(Info.res
						.getString(R.string.msg_error)
						+ "\n"
						+ Info.res.getString(R.string.msg_restart));
				builder.show();
			}
		});

	}
}
