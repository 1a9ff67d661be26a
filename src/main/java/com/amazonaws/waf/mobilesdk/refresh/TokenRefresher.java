/*
 * Keeps a WAF token fresh. Each refresh attempt fetches a challenge on the executor while device
 * signals are collected, hands the challenge to a solver, posts a token request and turns the
 * response into a RefreshResult, recording timings with a metrics recorder along the way.
 * Background refreshes run refreshRunnable on the scheduler, and handleResult then publishes the
 * result, picks the next delay with exponential backoff and reschedules. currentResult and
 * pendingCallbacks are shared between the scheduler thread and callers of registerCallback, and
 * the steps that change them together take the lock. refreshTokenNow runs the same attempt on the
 * caller's thread with its own retry loop.
 */
package com.amazonaws.waf.mobilesdk.refresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.amazonaws.waf.mobilesdk.collect.SignalCollector;
import com.amazonaws.waf.mobilesdk.exception.ChallengeException;
import com.amazonaws.waf.mobilesdk.exception.TokenErrorException;
import com.amazonaws.waf.mobilesdk.json.GsonAdapterFactory;
import com.amazonaws.waf.mobilesdk.loader.ClassResolver;
import com.amazonaws.waf.mobilesdk.model.TokenRequest;
import com.amazonaws.waf.mobilesdk.model.TokenStatus;
import com.amazonaws.waf.mobilesdk.publicmodel.Challenge;
import com.amazonaws.waf.mobilesdk.publicmodel.ChallengeParameters;
import com.amazonaws.waf.mobilesdk.publicmodel.Metric;
import com.amazonaws.waf.mobilesdk.publicmodel.Signal;
import com.amazonaws.waf.mobilesdk.token.WAFConfiguration;
import com.amazonaws.waf.mobilesdk.token.WAFTokenResultCallback;
import com.cipher.state.CipherState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Each reflective call in this class follows one pattern. It looks up ClassResolver.cache by an
 * integer key, resolves and stores the member on a miss, then invokes it. On failure it rethrows
 * the cause when there is one, which unwraps the InvocationTargetException that Method.invoke and
 * Constructor.newInstance wrap around anything the target throws. Methods without a throws clause
 * pass checked exceptions on through sneakyThrow.
 */
public class TokenRefresher {
  // Control-flow counters used by the string decoder
  private static int decodeCounter;
  private static int decodeToggle = 1;
  // Control-flow counters used by the remaining methods
  private static int flowCounter;
  private static int flowToggle;
  /**
   * Set by initiateGlobalVariables. decodeString passes it through a resolved method to get the
   * row width for its table arithmetic.
   */
  private static char encodedTableWidth;
  /**
   * Set by initiateGlobalVariables. decodeString maps each entry through the same resolved method
   * into a new array and reads only that array, so this field is never changed by decoding.
   */
  private static char[] encodedTable;
  /**
   * Assigned in the static initializer after initiateGlobalVariables. It is used as the Log tag
   * and as the first argument of the reflective call at the end of buildAndSendRequest.
   */
  private static final String TAG;
  /**
   * Runs the tasks that fetchChallenge submits, so the HTTP fetch of the challenge overlaps with
   * signal collection on the refreshing thread.
   */
  private ExecutorService executor;
  /**
   * Pairs changes of currentResult with pendingCallbacks in swapCurrentResult, setCurrentResult
   * and registerCallback. A callback is therefore either queued before a swap takes the queue or
   * decided against the result that swap installed.
   */
  private final Object lock;
  /**
   * Runs refreshRunnable: at once from scheduleRefresh, and after the computed delay from
   * scheduleNextRefresh.
   */
  private ScheduledExecutorService scheduler;
  // Objects of dynamically resolved classes, created once and reused between token refreshes
  private Object metricsRecorder;
  /**
   * Used only by serializeChallenge, which turns a Challenge into the string sent in the token
   * request.
   */
  private Object challengeSolver;
  /**
   * Shared by the fetch task on the executor, which makes a URL-only call, and by
   * buildAndSendRequest, which makes a URL plus body call. Both calls return the response body as
   * a string.
   */
  private Object httpClient;
  private Context context;
  /**
   * Created by scheduleRefresh and scheduled again by scheduleNextRefresh. scheduleNextRefresh is
   * reached only through handleResult, which only this runnable calls, so the field is always set
   * before it is rescheduled.
   */
  private Runnable refreshRunnable;
  private WAFConfiguration config;
  /**
   * The latest published result, which starts as a RefreshResult from an empty builder. The
   * refresh runnable passes it to refreshToken as the previous result. getCurrentResult,
   * registerCallback, isRefreshStale, isNextRefreshPending, scheduleNextRefresh and
   * buildAndSendRequest also read it.
   */
  private RefreshResult currentResult;
  /**
   * Callbacks waiting for a result. Only swapCurrentResult drains the list, and only handleResult
   * calls swapCurrentResult.
   */
  private List<WAFTokenResultCallback> pendingCallbacks;
  /**
   * Counts consecutive failed background attempts. It is reset to 0 on success and when the
   * previous refresh ran more than 5 seconds late. Once retries are exhausted it grows by one per
   * failure but is capped at 1,000,000, so it cannot overflow.
   */
  private int retryCount;
  /**
   * Has GsonAdapterFactory registered. It parses the challenge and the token and serializes the
   * token request.
   */
  private Gson gson;

  /**
   * The later fields are all assigned before the closing call to scheduleRefresh, because the
   * runnable it starts reads currentResult, metricsRecorder, config, gson and the executors on
   * another thread. A failure while resolving or creating any helper leaves the constructor
   * unchanged through sneakyThrow, and no refresh is started in that case.
   */
  public TokenRefresher(Context context, WAFConfiguration config) {
    try {
      // Obtain the scheduler for background refreshes through a dynamically resolved factory
      ScheduledExecutorService service;
      try {
        // The factory method is looked up once and kept in ClassResolver.cache, so later
        // constructions reuse the cached Method without resolving the class again.
        Object method = ClassResolver.cache.get(-766950782);
        if (method == null) {
          method =
              ((Class)
                      ClassResolver.loadClass(
                          TextUtils.lastIndexOf("", '0', 0) + 45,
                          41 - TextUtils.indexOf("", '0'),
                          (char) (View.MeasureSpec.getSize(0) + 14873)))
                  .getMethod("valueOf", null);
          ClassResolver.cache.put(-766950782, method);
        }
        // The factory is static and takes no arguments, hence the null receiver and the null
        // argument array.
        service = (ScheduledExecutorService) ((Method) method).invoke(null, null);
      } catch (Throwable t) {
        // Rethrowing the cause exposes the exception the factory itself threw rather than the
        // reflective wrapper around it. An exception without a cause is rethrown as is.
        Throwable cause = t.getCause();
        if (cause != null) {
          throw cause;
        }
        throw t;
      }
      this.scheduler = service;

      // Obtain the executor for fetching challenges through a dynamically resolved factory
      ExecutorService executorService;
      try {
        Object method = ClassResolver.cache.get(235062008);
        if (method == null) {
          float scrollFriction = ViewConfiguration.getScrollFriction();
          int offset = 45 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
          int length = 42 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
          long uptimeMillis = SystemClock.uptimeMillis();
          method =
              ((Class)
                      ClassResolver.loadClass(
                          offset,
                          length,
                          (char) (14874 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1))))
                  .getMethod("SDKError", null);
          ClassResolver.cache.put(235062008, method);
        }
        // Same cache-then-invoke pattern as the scheduler. The service it returns backs
        // fetchChallenge.
        executorService = (ExecutorService) ((Method) method).invoke(null, null);
      } catch (Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
          throw cause;
        }
        throw t;
      }
      this.executor = executorService;

      // No failed attempts yet, so the first failure backs off 2^0 × 100 = 100 ms, or less if the
      // error delay cap is lower.
      retryCount = 0;
      lock = new Object();

      this.context = context;
      this.config = config;
      // The empty builder gives the placeholder result that the first refresh copies its token and
      // expiry from.
      RefreshResult.Builder builder = new RefreshResult.Builder();
      this.currentResult = new RefreshResult(builder);
      // Starts empty. registerCallback adds to it while the current result can neither deliver a
      // token nor report exhausted retries.
      pendingCallbacks = new ArrayList<>();

      // Instantiate the metrics recorder
      Object recorder;
      try {
        // Cached under the same key that refreshTokenNow uses, so whichever runs first resolves
        // the class and the other reuses the constructor.
        Object constructor = ClassResolver.cache.get(-1088017591);
        if (constructor == null) {
          constructor =
              ((Class)
                      ClassResolver.loadClass(
                          314 - View.MeasureSpec.getSize(0),
                          51 - TextUtils.lastIndexOf("", '0'),
                          (char) Color.green(0)))
                  .getDeclaredConstructor(null);
          ClassResolver.cache.put(-1088017591, constructor);
        }
        // No-arg constructor, so newInstance gets no arguments. A new recorder object is made on
        // each construction of this class.
        recorder = ((Constructor) constructor).newInstance(null);
      } catch (Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
          throw cause;
        }
        throw t;
      }
      this.metricsRecorder = recorder;

      // Initiate gson instance
      this.gson = new GsonBuilder().registerTypeAdapterFactory(new GsonAdapterFactory()).create();

      // Instantiate the challenge solver
      Object solver;
      try {
        // The solver is created once here and then kept for all serializeChallenge calls on this
        // instance.
        Object constructor = ClassResolver.cache.get(582372665);
        if (constructor == null) {
          constructor =
              ((Class)
                      ClassResolver.loadClass(
                          170 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                          68 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                          (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 39424)))
                  .getDeclaredConstructor(null);
          ClassResolver.cache.put(582372665, constructor);
        }
        solver = ((Constructor) constructor).newInstance(null);
      } catch (Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
          throw cause;
        }
        throw t;
      }
      this.challengeSolver = solver;

      // Instantiate the HTTP client
      Object client;
      try {
        // One client object serves both the challenge fetch and the token post for the life of
        // this instance.
        Object constructor = ClassResolver.cache.get(-1949614218);
        if (constructor == null) {
          long elapsedRealtime = SystemClock.elapsedRealtime();
          int offset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 85;
          int length = TextUtils.getOffsetBefore("", 0) + 42;
          float maxVolume = AudioTrack.getMaxVolume();
          constructor =
              ((Class)
                      ClassResolver.loadClass(
                          offset,
                          length,
                          (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1)))
                  .getDeclaredConstructor(null);
          ClassResolver.cache.put(-1949614218, constructor);
        }
        client = ((Constructor) constructor).newInstance(null);
      } catch (Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
          throw cause;
        }
        throw t;
      }
      this.httpClient = client;

      // Start the first refresh if background refresh is enabled
      if (config.isBackgroundRefreshEnabled()) {
        // Runs the first attempt at once on the scheduler; later attempts are scheduled from
        // handleResult. With background refresh off, no attempt runs until refreshTokenNow is
        // called, and queued callbacks are not delivered.
        scheduleRefresh();
      }
    } catch (Throwable undeclared) {
      // Lets checked exceptions from the reflective calls leave a constructor that declares none.
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns whatever currentResult holds at the moment, read without the lock. During retries this
   * can be a failed result, not only a successful one.
   */
  public final RefreshResult getCurrentResult() {
    int zero = 2 % 2;
    int toggle = TokenRefresher.flowToggle;
    int flow = toggle + 27;
    flowCounter = flow % 128;
    if (flow % 2 != 0) {
      throw null;
    }
    RefreshResult result = this.currentResult;
    toggle += 29;
    flowCounter = toggle % 128;
    if (toggle % 2 != 0) {
      ((Object) null).hashCode();
      throw null;
    }
    return result;
  }

  // Run the token refresh task right away
  private void scheduleRefresh() {
    int zero = 2 % 2;
    int flow = flowCounter + 29;
    flowToggle = flow % 128;
    int parity = flow % 2;
    // The lambda is stored in refreshRunnable before it is executed, so scheduleNextRefresh can
    // reuse the same runnable for every later attempt.
    Runnable runnable =
        refreshRunnable =
            () -> {
              int unusedZero = 2 % 2;
              int step = flowCounter + 89;
              flowToggle = step % 128;
              int stepParity = step % 2;
              // Each run passes the live currentResult, so a new attempt starts from the last
              // published token and expiry, and it records with the shared recorder. handleResult
              // then publishes the outcome and schedules the next run, which makes the runnable
              // chain itself.
              handleResult(refreshToken(currentResult, metricsRecorder));
              int nextStep = flowToggle + 3;
              flowCounter = nextStep % 128;
              int nextParity = nextStep % 2;
            };
    // execute hands the first attempt to a scheduler thread without delay, so the constructor
    // returns without waiting for the network.
    scheduler.execute(runnable);
    int flowAfter = flowCounter + 123;
    flowToggle = flowAfter % 128;
    if (flowAfter % 2 == 0) {
      ((Object) null).hashCode();
      throw null;
    }
  }

  // Performs one token refresh: fetches the challenge, collects the signals, solves the
  // challenge, posts the token request and builds the result from the response.
  // Timings are recorded with the given metrics recorder.
  private RefreshResult refreshToken(RefreshResult previousResult, Object recorder) {
    try {
      int zero = 2 % 2;
      // Seeding with the previous token and expiry means a failed or offline attempt still carries
      // the last token. Only applyToken replaces them, and only on success.
      RefreshResult.Builder resultBuilder =
          new RefreshResult.Builder()
              .token(previousResult.getToken())
              .expiryTime(previousResult.getTokenExpiry());
      Object[] startLog = new Object[1];
      // startTick is kept for the finally block, which subtracts it from the finish time to get
      // REFRESH_DURATION.
      long startTick = System.currentTimeMillis();
      startLog[0] = new Timestamp(startTick);
      if (previousResult.getNextRefreshTime() != null) {
        int flow = flowCounter + 67;
        flowToggle = flow % 128;
        int parity = flow % 2;
        (new Object[1])[0] = startTick - previousResult.getNextRefreshTime().getTime();
      }

      // Start time
      Metric.Name startName = Metric.Name.REFRESH_START;
      // REFRESH_START records the wall-clock start time itself as the value, in milliseconds since
      // the epoch, not a duration.
      double startValue = startTick;
      Metric.Unit startUnit = Metric.Unit.MILLISECONDS;
      try {
        Object[] args = new Object[3];
        args[2] = startUnit;
        args[1] = startValue;
        args[0] = startName;
        // Every call in this class that records a name, value and unit uses key 913547757. The
        // first call site that runs resolves the method, and all the others reuse it from the
        // cache.
        Object method = ClassResolver.cache.get(913547757);
        if (method == null) {
          int offset = ExpandableListView.getPackedPositionGroup(0L) + 314;
          long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
          method =
              ((Class)
                      ClassResolver.loadClass(
                          offset,
                          53 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                          (char) View.combineMeasuredStates(0, 0)))
                  .getMethod("valueOf", Metric.Name.class, double.class, Metric.Unit.class);
          ClassResolver.cache.put(913547757, method);
        }
        ((Method) method).invoke(recorder, args);
      } catch (Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
          throw cause;
        }
        throw t;
      }

      // Refresh only when the device is not known to be offline
      try {
        // isNetworkAvailable gives null when the state cannot be read, so only a definite false
        // stops the attempt. A null lets it go ahead and try the network.
        final Boolean networkAvailable = isNetworkAvailable(this.context);
        if (networkAvailable != null && !networkAvailable) {
          // An offline attempt keeps the copied token and expiry and reports NO_NETWORK. No
          // request is made, but the finally block still records the end time and the duration.
          resultBuilder
              .status(TokenStatus.State.NO_NETWORK)
              .message("Cannot refresh token without network, Please enable network to get new token");
        } else {
          // Fetch the challenge asynchronously while the signals are collected
          Future<Challenge> challengeFuture = fetchChallenge();

          long collectStart = System.currentTimeMillis();

          // Runs on the refreshing thread: the scheduler thread for background refreshes, or the
          // caller's thread for refreshTokenNow.
          List<Signal> signals = SignalCollector.collect(this.context, config);

          Metric.Name collectName = Metric.Name.SIGNAL_COLLECTION_TIME;
          // The difference of two wall-clock reads. For example, reads of 1,200 and 1,450 give 250
          // ms.
          double collectTime = System.currentTimeMillis() - collectStart;
          Metric.Unit collectUnit = Metric.Unit.MILLISECONDS;
          try {
            Object[] args = new Object[3];
            args[2] = collectUnit;
            args[1] = collectTime;
            args[0] = collectName;
            Object method = ClassResolver.cache.get(913547757);
            if (method == null) {
              method =
                  ((Class)
                          ClassResolver.loadClass(
                              314 - (ViewConfiguration.getLongPressTimeout() >> 16),
                              TextUtils.indexOf("", "", 0) + 52,
                              (char) (-1 - TextUtils.indexOf("", '0', 0, 0))))
                      .getMethod("valueOf", Metric.Name.class, double.class, Metric.Unit.class);
              ClassResolver.cache.put(913547757, method);
            }
            ((Method) method).invoke(recorder, args);
          } catch (Throwable t) {
            Throwable cause = t.getCause();
            if (cause != null) {
              throw cause;
            }
            throw t;
          }

          // Turn the collected signals into a string
          String signalData;
          try {
            // A static method that takes the whole signal list and returns one string. That string
            // is set on the challenge and also passed separately into the token request.
            Object[] args = {signals};
            Object method = ClassResolver.cache.get(-44695370);
            if (method == null) {
              int offset = 44 - Color.red(0);
              int length = (ViewConfiguration.getJumpTapTimeout() >> 16) + 42;
              long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
              method =
                  ((Class)
                          ClassResolver.loadClass(
                              offset,
                              length,
                              (char)
                                  ((currentThreadTimeMillis < -1L
                                          ? -1
                                          : currentThreadTimeMillis == -1L ? 0 : 1)
                                      + 14872)))
                      .getMethod("WAFToken", List.class);
              ClassResolver.cache.put(-44695370, method);
            }
            signalData = (String) ((Method) method).invoke(null, args);
          } catch (Throwable t) {
            Throwable cause = t.getCause();
            if (cause != null) {
              throw cause;
            }
            throw t;
          }

          // Wait for the challenge fetch to complete
          Challenge challengeObject = challengeFuture.get();
          // Add the signal data to the challenge object
          challengeObject.setSignalData(signalData);

          // Run the challenge through the solver
          String jsonChallengeObject = serializeChallenge(challengeObject);

          // Post the token request
          Object[] postLog = new Object[1];
          // The post window starts only after the challenge has been awaited, given its signal
          // data and solved. TOKEN_POST_TIME therefore covers just buildAndSendRequest.
          long postStart = System.currentTimeMillis();
          // Sends the challenge with the signals, their string form and the solver output. Inside,
          // the call also reads currentResult's token value and the metricsRecorder field, not the
          // recorder passed to this method.
          String jsonResponse =
              buildAndSendRequest(challengeObject, signals, signalData, jsonChallengeObject);
          // For example, a post started at 5,000 and returning at 5,320 gives 320 ms.
          long postTime = System.currentTimeMillis() - postStart;
          postLog[0] = postTime;
          try {
            Object method = ClassResolver.cache.get(670642485);
            if (method == null) {
              method =
                  ((Class)
                          ClassResolver.loadClass(
                              314 - Color.red(0),
                              Color.green(0) + 52,
                              (char) Gravity.getAbsoluteGravity(0, 0)))
                      .getMethod("valueOf", null);
              ClassResolver.cache.put(670642485, method);
            }
            ((Method) method).invoke(recorder, null);
          } catch (Throwable t) {
            Throwable cause = t.getCause();
            if (cause != null) {
              throw cause;
            }
            throw t;
          }

          // Record the post duration
          Metric.Name postName = Metric.Name.TOKEN_POST_TIME;
          double postValue = postTime;
          Metric.Unit postUnit = Metric.Unit.MILLISECONDS;
          try {
            Object[] args = new Object[3];
            args[2] = postUnit;
            args[1] = postValue;
            args[0] = postName;
            Object method = ClassResolver.cache.get(913547757);
            if (method == null) {
              float complexToFloat = TypedValue.complexToFloat(0);
              method =
                  ((Class)
                          ClassResolver.loadClass(
                              314 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                              52 - ExpandableListView.getPackedPositionGroup(0L),
                              (char) Color.red(0)))
                      .getMethod("valueOf", Metric.Name.class, double.class, Metric.Unit.class);
              ClassResolver.cache.put(913547757, method);
            }
            ((Method) method).invoke(recorder, args);
          } catch (Throwable t) {
            Throwable cause = t.getCause();
            if (cause != null) {
              throw cause;
            }
            throw t;
          }
          // Check response and set token
          applyToken(resultBuilder, parseToken(gson, jsonResponse));
        }

      } catch (Exception e) {
        // Only ExecutionException is unwrapped, which is what a failure inside the fetch task
        // becomes through challengeFuture.get(). Other exceptions are inspected as thrown. A
        // TokenErrorException contributes its error to the builder before the attempt is marked
        // FAILED.
        Throwable cause = e instanceof ExecutionException ? e.getCause() : e;

        // A token error exception carries the error to report
        if (cause instanceof TokenErrorException) {
          int flow = flowCounter + 61;
          flowToggle = flow % 128;
          int parity = flow % 2;
          if (parity == 0) {
            resultBuilder.error(((TokenErrorException) cause).getError());
            throw null;
          }
          resultBuilder.error(((TokenErrorException) cause).getError());
        }
        Log.e(TAG, "Exception occurred during token refresh", e);
        // This status and message replace any set earlier in the attempt, while the copied or
        // newly applied token stays on the builder. A Throwable that is not an Exception skips
        // this catch, runs the finally block and leaves through sneakyThrow.
        resultBuilder.status(TokenStatus.State.FAILED).message("Unable to refresh WAF token");
      } finally {
        // End
        long finishTick = System.currentTimeMillis();
        // Sitting in finally, the end and duration metrics are recorded whatever the outcome,
        // including an offline attempt or a failed one.
        Metric.Name endName = Metric.Name.REFRESH_END;
        double endValue = finishTick;
        Metric.Unit endUnit = Metric.Unit.MILLISECONDS;
        try {
          Object[] args = new Object[3];
          args[2] = endUnit;
          args[1] = endValue;
          args[0] = endName;
          Object method = ClassResolver.cache.get(913547757);
          if (method == null) {
            method =
                ((Class)
                        ClassResolver.loadClass(
                            TextUtils.getOffsetAfter("", 0) + 314,
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 52,
                            (char) TextUtils.indexOf("", "")))
                    .getMethod("valueOf", Metric.Name.class, double.class, Metric.Unit.class);
            ClassResolver.cache.put(913547757, method);
          }
          ((Method) method).invoke(recorder, args);
        } catch (Throwable t) {
          Throwable cause = t.getCause();
          if (cause != null) {
            throw cause;
          }
          throw t;
        }

        // Total duration of the refresh attempt
        long totalTime = finishTick - startTick;
        Metric.Name durationName = Metric.Name.REFRESH_DURATION;
        double durationValue = totalTime;
        Metric.Unit durationUnit = Metric.Unit.MILLISECONDS;
        try {
          Object[] args = new Object[3];
          args[2] = durationUnit;
          args[1] = durationValue;
          args[0] = durationName;
          Object method = ClassResolver.cache.get(913547757);
          if (method == null) {
            method =
                ((Class)
                        ClassResolver.loadClass(
                            314 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                            52 - Drawable.resolveOpacity(0, 0),
                            (char) (ViewConfiguration.getScrollBarSize() >> 8)))
                    .getMethod("valueOf", Metric.Name.class, double.class, Metric.Unit.class);
            ClassResolver.cache.put(913547757, method);
          }
          ((Method) method).invoke(recorder, args);
        } catch (Throwable t) {
          Throwable cause = t.getCause();
          if (cause != null) {
            throw cause;
          }
          throw t;
        }
        (new Object[1])[0] = totalTime;
      }
      // Built from the token, expiry, status, message and error gathered on the builder. For
      // background refreshes, handleResult adds the next refresh time afterwards.
      return new RefreshResult(resultBuilder);
    } catch (Throwable undeclared) {
      // Checked exceptions from the reflective calls, including those in the finally block, leave
      // here without a throws clause.
      throw sneakyThrow(undeclared);
    }
  }

  // Method to parse token object from the response of post request.
  private static com.amazonaws.waf.mobilesdk.publicmodel.WAFToken parseToken(Gson gson, String json) {
    int zero = 2 % 2;
    int flow = flowCounter + 123;
    flowToggle = flow % 128;
    int parity = flow % 2;
    (new Object[1])[0] = json;
    // Gson returns null for null or empty input, and applyToken turns that into a FAILED result.
    // Malformed JSON instead throws, and refreshToken's catch marks the attempt FAILED.
    com.amazonaws.waf.mobilesdk.publicmodel.WAFToken token =
        gson.fromJson(json, com.amazonaws.waf.mobilesdk.publicmodel.WAFToken.class);
    int flowAfter = flowCounter + 59;
    flowToggle = flowAfter % 128;
    if (flowAfter % 2 == 0) {
      int crash = 30 / 0;
    }
    return token;
  }

  // Applies the token to the result builder.
  // Additionally this method also updates the cookie store if the
  // tokenCookie config is set to true.
  private void applyToken(
      RefreshResult.Builder resultBuilder, com.amazonaws.waf.mobilesdk.publicmodel.WAFToken token) {
    int zero = 2 % 2;
    int flow = flowCounter + 99;
    flowToggle = flow % 128;
    int parity = flow % 2;
    // A missing token, or one that isTokenNullOrEmpty reports as empty, fails the attempt. The
    // previous token copied onto the builder stays in place.
    if (token == null || token.isTokenNullOrEmpty()) {
      resultBuilder.status(TokenStatus.State.FAILED).message("Security token returned is null or empty");
      int flowAfter = flowCounter + 53;
      flowToggle = flowAfter % 128;
      int parityAfter = flowAfter % 2;
    } else {
      // Process succeeded
      resultBuilder
          .token(token)
          .expiryTime(
              new Timestamp(System.currentTimeMillis() + config.getTokenRefreshDelaySec() * 1000L))
          .status(TokenStatus.State.SUCCEEDED);
      // The expiry set above is now plus the refresh delay in milliseconds: with a 300 s delay at
      // now = 1,000,000 it is 1,300,000. The token and SUCCEEDED are already on the builder, so a
      // cookie that cannot be stored does not undo the success.
      if (config.isSetTokenCookie()) {
        int flowAfter = flowToggle + 45;
        flowCounter = flowAfter % 128;
        int parityAfter = flowAfter % 2;
        storeCookie(token);
        return;
      }
    }
  }

  /**
   * Gives one of three values: null when reading the state throws SecurityException, false when no
   * network is active, and otherwise a flag that can become true only when that network reports
   * itself connected. refreshToken treats only false as offline.
   */
  private static Boolean isNetworkAvailable(Context context) {
    int zero = 2 % 2;
    int flow = flowCounter + 39;
    flowToggle = flow % 128;
    int parity = flow % 2;
    boolean connected = false;
    // NOTE: the app may not have been given the permission required
    // to check the network state, in that case null is returned.
    try {
      ConnectivityManager connectivityManager =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // getActiveNetworkInfo returns null when there is no active network, which leaves the result
      // at false.
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if (parity == 0) {
        int crash = 87 / 0;
      }
      if (networkInfo != null) {
        int flowAfter = flowCounter + 69;
        flowToggle = flowAfter % 128;
        int parityAfter = flowAfter % 2;
        if (networkInfo.isConnected()) {
          int flowConnected = flowCounter + 105;
          flowToggle = flowConnected % 128;
          if (flowConnected % 2 != 0) {
            connected = true;
          }
        }
      }
    } catch (SecurityException e) {
      return null;
    }
    return connected;
  }

  // Method to fetch the challenge from the application integration URL.
  private Future<Challenge> fetchChallenge() {
    int zero = 2 % 2;
    int flow = flowToggle + 27;
    flowCounter = flow % 128;
    int parity = flow % 2;
    // The task runs on the executor and yields the parsed Challenge. Anything it throws is held by
    // the Future and surfaces from get() wrapped in ExecutionException.
    Future challengeFuture =
        executor.submit(
            () -> {
              try {
                int unusedZero = 2 % 2;
                int step = flowToggle + 125;
                flowCounter = step % 128;
                int stepParity = step % 2;
                // Start
                long startTick = System.currentTimeMillis();
                Object client = httpClient;
                // The same URL serves both this fetch and the token post in buildAndSendRequest.
                URL url = config.getApplicationIntegrationURLObject();
                String json;
                try {
                  Object[] args = {url};
                  Object method = ClassResolver.cache.get(-992987168);
                  if (method == null) {
                    method =
                        ((Class)
                                ClassResolver.loadClass(
                                    MotionEvent.axisFromString("") + 87,
                                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 42,
                                    (char) View.combineMeasuredStates(0, 0)))
                            .getMethod("getValue", URL.class);
                    ClassResolver.cache.put(-992987168, method);
                  }
                  // This client method takes only the URL and returns the response body, which is
                  // parsed as the challenge JSON.
                  json = (String) ((Method) method).invoke(client, args);
                } catch (Throwable t) {
                  Throwable cause = t.getCause();
                  if (cause != null) {
                    throw cause;
                  }
                  throw t;
                }

                // Gson gives null for null or empty input. That case becomes a ChallengeException
                // after the timing is recorded.
                Challenge challenge = gson.fromJson(json, Challenge.class);
                long fetchTime = System.currentTimeMillis() - startTick;
                Object recorder = metricsRecorder;
                // The fetch time is recorded before the null check, so a fetch that yields no
                // challenge still leaves its timing on metricsRecorder.
                Metric.Name fetchName = Metric.Name.CHALLENGE_FETCH_TIME;
                double fetchValue = fetchTime;
                Metric.Unit fetchUnit = Metric.Unit.MILLISECONDS;
                try {
                  Object[] args = new Object[3];
                  args[2] = fetchUnit;
                  args[1] = fetchValue;
                  args[0] = fetchName;
                  Object method = ClassResolver.cache.get(913547757);
                  if (method == null) {
                    method =
                        ((Class)
                                ClassResolver.loadClass(
                                    314 - (ViewConfiguration.getScrollBarSize() >> 8),
                                    (ViewConfiguration.getTouchSlop() >> 8) + 52,
                                    (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask())))
                            .getMethod(
                                "valueOf", Metric.Name.class, double.class, Metric.Unit.class);
                    ClassResolver.cache.put(913547757, method);
                  }
                  ((Method) method).invoke(recorder, args);
                } catch (Throwable t) {
                  Throwable cause = t.getCause();
                  if (cause != null) {
                    throw cause;
                  }
                  throw t;
                }

                if (challenge == null) {
                  // Thrown inside the task, so refreshToken sees it as the cause of an
                  // ExecutionException and marks the attempt FAILED.
                  throw new ChallengeException("Unable to retrieve get challenge object");
                }
                (new Object[1])[0] = fetchTime;
                int stepAfter = flowCounter + 25;
                flowToggle = stepAfter % 128;
                int stepAfterParity = stepAfter % 2;
                return challenge;
              } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
              }
            });
    int flowAfter = flowCounter + 53;
    flowToggle = flowAfter % 128;
    if (flowAfter % 2 == 0) {
      ((Object) null).hashCode();
      throw null;
    }
    return challengeFuture;
  }

  // Runs the challenge through the challenge solver.
  // The resulting string is sent with the token request.
  private String serializeChallenge(Challenge challengeObject) throws Exception {
    try {
      int zero = 2 % 2;
      int flow = flowCounter + 95;
      flowToggle = flow % 128;
      int parity = flow % 2;
      // The timing covers only the solver call. For example, reads 40 ms apart become a
      // CHALLENGE_SOLVE_TIME of 40.
      long startTick = System.currentTimeMillis();
      Object solver = challengeSolver;
      String json;
      try {
        Object[] args = {challengeObject};
        Object method = ClassResolver.cache.get(-337059637);
        if (method == null) {
          int offset = 170 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
          long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
          method =
              ((Class)
                      ClassResolver.loadClass(
                          offset,
                          69
                              - (globalActionKeyTimeout < 0L
                                  ? -1
                                  : globalActionKeyTimeout == 0L ? 0 : 1),
                          (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 39424)))
                  .getMethod("getValue", Challenge.class);
          ClassResolver.cache.put(-337059637, method);
        }
        // The solver gets the challenge after refreshToken has set its signal data. It returns the
        // string that buildAndSendRequest receives as jsonChallengeObject.
        json = (String) ((Method) method).invoke(solver, args);
      } catch (Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
          throw cause;
        }
        throw t;
      }

      // End
      long solveTime = System.currentTimeMillis() - startTick;
      // Recorded on the metricsRecorder field, whichever recorder the calling refreshToken was
      // given.
      Object recorder = metricsRecorder;
      Metric.Name solveName = Metric.Name.CHALLENGE_SOLVE_TIME;
      double solveValue = solveTime;
      Metric.Unit solveUnit = Metric.Unit.MILLISECONDS;
      try {
        Object[] args = new Object[3];
        args[2] = solveUnit;
        args[1] = solveValue;
        args[0] = solveName;
        Object method = ClassResolver.cache.get(913547757);
        if (method == null) {
          method =
              ((Class)
                      ClassResolver.loadClass(
                          Color.argb(0, 0, 0, 0) + 314,
                          (ViewConfiguration.getJumpTapTimeout() >> 16) + 52,
                          (char) (android.os.Process.getGidForName("") + 1)))
                  .getMethod("valueOf", Metric.Name.class, double.class, Metric.Unit.class);
          ClassResolver.cache.put(913547757, method);
        }
        ((Method) method).invoke(recorder, args);
      } catch (Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
          throw cause;
        }
        throw t;
      }
      (new Object[1])[0] = solveTime;
      int flowAfter = flowCounter + 19;
      flowToggle = flowAfter % 128;
      if (flowAfter % 2 == 0) {
        int crash = 47 / 0;
      }
      return json;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Builds the token request, posts it to the application integration URL
  // and returns the response body.
  private String buildAndSendRequest(
      Challenge challengeObject,
      List<Signal> signals,
      String signalData,
      String jsonChallengeObject)
      throws Exception {
    try {
      int zero = 2 % 2;
      ChallengeParameters challengeParameters = challengeObject.getParameters();
      int decodedLength = 7 - TextUtils.indexOf("", "", 0);
      double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
      byte decodeShift =
          (byte)
              ((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                  + 106);
      Object[] decoded = new Object[1];
      // decodeString returns nothing and writes its string into decoded[0]. The interned result
      // becomes one of the TokenRequest arguments.
      decodeString(decodedLength, decodeShift, "", decoded);
      String decodedConstant = ((String) decoded[0]).intern();
      String domain = config.getDomainName();
      // The request carries the token value read from currentResult at this moment, not from the
      // previous result refreshToken was given.
      String currentTokenValue = currentResult.getToken().getValue();

      // Metrics recorded so far
      Object recorder = metricsRecorder;
      List recordedMetrics;
      try {
        Object method = ClassResolver.cache.get(-1640900103);
        if (method == null) {
          long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
          int offset =
              (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 313;
          int length = 52 - Color.red(0);
          long uptimeMillis = SystemClock.uptimeMillis();
          method =
              ((Class)
                      ClassResolver.loadClass(
                          offset,
                          length,
                          (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1))))
                  .getMethod("values", null);
          ClassResolver.cache.put(-1640900103, method);
        }
        // The recorder's list is read before the post, so TOKEN_POST_TIME and the end metrics of
        // this attempt are recorded only after this call. The list is passed as the last
        // TokenRequest argument.
        recordedMetrics = (List) ((Method) method).invoke(recorder, null);
      } catch (Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
          throw cause;
        }
        throw t;
      }

      TokenRequest postObject =
          new TokenRequest(
              challengeParameters,
              jsonChallengeObject,
              signalData,
              decodedConstant,
              domain,
              signals,
              currentTokenValue,
              recordedMetrics);

      // One JSON string is both posted and, after the post, pretty-printed for the call below.
      String jsonPostObj = gson.toJson(postObject);

      // Perform the HTTP POST
      Object client = httpClient;
      URL url = config.getApplicationIntegrationURLObject();
      String response;
      try {
        Object[] args = new Object[2];
        args[1] = jsonPostObj;
        args[0] = url;
        Object method = ClassResolver.cache.get(-1617245022);
        if (method == null) {
          method =
              ((Class)
                      ClassResolver.loadClass(
                          85 - TextUtils.lastIndexOf("", '0', 0),
                          42 - TextUtils.getCapsMode("", 0, 0),
                          (char) Color.argb(0, 0, 0, 0)))
                  .getMethod("getValue", URL.class, String.class);
          ClassResolver.cache.put(-1617245022, method);
        }
        // This client method takes the URL and the body and returns the response body, which
        // refreshToken passes to parseToken.
        response = (String) ((Method) method).invoke(client, args);
      } catch (Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
          throw cause;
        }
        throw t;
      }

      // Hand the tag and the formatted request to a dynamically resolved static method
      String tag = TAG;
      // toString(2) indents by two spaces. This step runs after the post, so a JSONException here,
      // or a failure in the call below, fails the attempt even though the response has already
      // arrived.
      String formattedRequest = new JSONObject(jsonPostObj).toString(2);
      try {
        Object[] args = new Object[2];
        args[1] = formattedRequest;
        args[0] = tag;
        Object method = ClassResolver.cache.get(-211047888);
        if (method == null) {
          method =
              ((Class)
                      ClassResolver.loadClass(
                          44 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                          42 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                          (char) (14873 - Color.blue(0))))
                  .getMethod("SDKError", String.class, String.class);
          ClassResolver.cache.put(-211047888, method);
        }
        ((Method) method).invoke(null, args);
      } catch (Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
          throw cause;
        }
        throw t;
      }
      int flow = flowCounter + 49;
      flowToggle = flow % 128;
      int parity = flow % 2;
      return response;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Method to release the resources used by the SDK.
  public final void shutdown() {
    int zero = 2 % 2;
    int flow = flowToggle + 51;
    flowCounter = flow % 128;
    int parity = flow % 2;
    // shutdown stops both services taking new tasks. A refresh still running at that point can
    // fail when it submits its fetch or schedules its next run.
    if (scheduler != null) {
      scheduler.shutdown();
    }
    if (executor != null) {
      int flowAfter = flowToggle + 89;
      flowCounter = flowAfter % 128;
      int parityAfter = flowAfter % 2;
      executor.shutdown();
      if (parityAfter != 0) {
        int crash = 27 / 0;
      }
    }
  }

  // Handles the result of a background token refresh: schedules the next attempt,
  // notifies the pending callbacks and records the retry state.
  private void handleResult(RefreshResult result) {
    int zero = 2 % 2;
    // Checked against the previous result's scheduled time, before the new result is installed. If
    // this attempt ran more than 5 seconds past that time, the backoff sequence starts over from
    // 0.
    if (isRefreshStale()) {
      retryCount = 0;
      int flow = flowCounter + 41;
      flowToggle = flow % 128;
      int parity = flow % 2;
    }

    // Example with a maximum retry count of 3 and a 10,000 ms error cap: failures at counts 0, 1,
    // 2 and 3 wait 100, 200, 400 and 800 ms. At count 4 retries are exhausted, and the wait is the
    // full 10,000 ms.
    long retryDelay = computeDelay(result, retryCount);

    // Set on the result before it becomes current, because scheduleNextRefresh reads the next
    // refresh time from currentResult.
    result.setNextRefreshTime(new Timestamp(System.currentTimeMillis() + retryDelay));
    List<WAFTokenResultCallback> callbacks;
    if (TokenStatus.State.SUCCEEDED == result.getStatus()) {
      // Swap first, then schedule, so the delay comes from this result. The callbacks taken by the
      // swap are notified after the lock has been released.
      callbacks = swapCurrentResult(result);
      scheduleNextRefresh();
      notifyCallbacks(currentResult, callbacks);
      retryCount = 0;
    } else {
      // Retry if the refresh attempt count is less than or equal to max retry count.
      if (retryCount <= config.getMaxRetryCount()) {
        int flow = flowCounter + 77;
        flowToggle = flow % 128;
        int parity = flow % 2;
        // Unlike swapCurrentResult, this leaves pendingCallbacks untouched.
        setCurrentResult(result);
        retryCount += 1;
        scheduleNextRefresh();
      } else {
        // Retries exhausted, the callbacks get the error.
        callbacks = swapCurrentResult(result);
        scheduleNextRefresh();
        notifyCallbacks(currentResult, callbacks);
        // The cap keeps a long run of exhausted failures from overflowing the int.
        retryCount = Math.min(retryCount + 1, 1_000_000);
        int flow = flowCounter + 107;
        flowToggle = flow % 128;
        int parity = flow % 2;
      }
    }

    // Record the retry state with the metrics recorder.
    storeRetryState(metricsRecorder, result, retryCount);
  }

  // True when no refresh time is set or it passed more than 5 seconds ago
  private boolean isRefreshStale() {
    int zero = 2 % 2;
    int flow = flowToggle + 63;
    flowCounter = flow % 128;
    if (flow % 2 != 0) {
      currentResult.getNextRefreshTime();
      ((Object) null).hashCode();
      throw null;
    }
    // With no scheduled time there is nothing to be late for, so the count is reset.
    if (currentResult.getNextRefreshTime() == null) {
      return true;
    }

    // For example, with the next refresh at 10,000 and now at 16,000: 16,000 > 15,000, so the
    // refresh is stale. At 14,000 it is not.
    if (System.currentTimeMillis() > currentResult.getNextRefreshTime().getTime() + 5000L) {
      return true;
    }
    int flowAfter = flowToggle + 111;
    flowCounter = flowAfter % 128;
    if (flowAfter % 2 != 0) {
      throw null;
    }
    return false;
  }

  private void scheduleNextRefresh() {
    int zero = 2 % 2;
    int flow = flowToggle + 13;
    flowCounter = flow % 128;
    int parity = flow % 2;
    // Zero when no next time is set, which runs the next attempt at once.
    long refreshTime = 0;
    if (currentResult.getNextRefreshTime() != null) {
      int flowBefore = flowToggle + 7;
      flowCounter = flowBefore % 128;
      int parityBefore = flowBefore % 2;
      // Usually a little under the delay handleResult just computed, since that time was set
      // moments before. ScheduledExecutorService treats a negative value as immediate.
      refreshTime = currentResult.getNextRefreshTime().getTime() - System.currentTimeMillis();
      int flowAfter = flowToggle + 75;
      flowCounter = flowAfter % 128;
      int parityAfter = flowAfter % 2;
    }

    // The same refreshRunnable is scheduled each time, and each run ends in handleResult, which
    // schedules the next one.
    scheduler.schedule(refreshRunnable, refreshTime, TimeUnit.MILLISECONDS);
  }

  /**
   * Returns milliseconds. The success case converts the configured token refresh delay from
   * seconds, and failures use capped exponential backoff.
   */
  private long computeDelay(RefreshResult result, int retryCount) {
    int zero = 2 % 2;
    int flow = flowToggle + 93;
    flowCounter = flow % 128;
    int parity = flow % 2;
    long delay;
    if (TokenStatus.State.SUCCEEDED == result.getStatus()) {
      int flowSuccess = flowCounter + 91;
      flowToggle = flowSuccess % 128;
      delay =
          flowSuccess % 2 == 0
              ? config.getTokenRefreshDelaySec() % 1000L
              : config.getTokenRefreshDelaySec() * 1000L;
    } else {
      // Failures start from the error cap, which is used unchanged once retryCount is past the
      // maximum.
      delay = config.getMaxErrorTokenRefreshDelayMSec();

      if (retryCount <= config.getMaxRetryCount()) {
        // If current attempt is less than the retry limit, compute the backoff delay
        delay = Math.min((long) Math.pow(2.0, retryCount) * 100L, delay);
        int flowRetry = flowCounter + 37;
        flowToggle = flowRetry % 128;
        if (flowRetry % 2 == 0) {
          int unused = 2 % 5;
        }
      }
    }
    return delay;
  }

  /**
   * Installs the new result and takes the queued callbacks in one locked step. It returns a copy
   * so notifications run outside the lock, and a callback registered afterwards is decided against
   * the new result instead of being left in a cleared list.
   */
  private List<WAFTokenResultCallback> swapCurrentResult(RefreshResult newResult) {
    List<WAFTokenResultCallback> callbacks;
    synchronized (lock) {
      currentResult = newResult;
      callbacks = new ArrayList<>(pendingCallbacks);
      pendingCallbacks.clear();
    }
    return callbacks;
  }

  private void storeCookie(com.amazonaws.waf.mobilesdk.publicmodel.WAFToken wafTokenValue) {
    int zero = 2 % 2;
    int flow = flowCounter + 83;
    flowToggle = flow % 128;
    int parity = flow % 2;
    // A new CookieManager is installed as the process-wide default only when none exists. HTTP
    // connections made through java.net consult that default handler.
    CookieManager cookieManager = (CookieManager) CookieHandler.getDefault();
    if (cookieManager == null) {
      cookieManager = new CookieManager();
      CookieHandler.setDefault(cookieManager);
    }

    try {
      int nameLength = View.combineMeasuredStates(0, 0) + 13;
      byte nameShift = (byte) (-16777114 - Color.rgb(0, 0, 0));
      Object[] decoded = new Object[1];
      decodeString(nameLength, nameShift, "", decoded);
      String cookieName = ((String) decoded[0]).intern();
      // The cookie value is the token's value, and the domain and path come from config.
      HttpCookie cookie = new HttpCookie(cookieName, wafTokenValue.getValue());
      cookie.setDomain(config.getCookieDomain());
      cookie.setMaxAge(86400); // 24 hours
      cookie.setPath(config.getTokenCookiePath());
      // Version 0 selects the original Netscape cookie format.
      cookie.setVersion(0);
      // The store key is the cookie domain parsed as a URI. If it does not parse, the error is
      // logged and the cookie dropped, while the token stays on the result.
      URI domain = new URI(config.getCookieDomain());
      cookieManager.getCookieStore().add(domain, cookie);
    } catch (URISyntaxException e) {
      Log.e(TAG, "Unable to store waf token in cookie handler : ", e);
      return;
    }
    int flowAfter = flowCounter + 97;
    flowToggle = flowAfter % 128;
    int parityAfter = flowAfter % 2;
  }

  /**
   * Replaces the result under the lock without taking the queued callbacks. handleResult uses it
   * for failures that still have retries left.
   */
  private void setCurrentResult(RefreshResult result) {
    synchronized (lock) {
      this.currentResult = result;
    }
  }

  /**
   * Returns a task the caller must run to deliver the result, or null when the callback was queued
   * for handleResult to deliver later. The check and the queueing happen under the lock, so they
   * cannot interleave with swapCurrentResult.
   */
  public final Runnable registerCallback(WAFTokenResultCallback tokenResultCallback) {
    Runnable callbackTask;
    synchronized (lock) {
      if (currentResult.isSuccessful()) {
        callbackTask =
            () -> {
              int zero = 2 % 2;
              int flow = flowToggle + 39;
              flowCounter = flow % 128;
              int parity = flow % 2;
              try {
                // currentResult is read when the task runs, not when it is created. A token
                // refreshed between registration and running is therefore the one delivered.
                tokenResultCallback.onTokenResult(currentResult.getToken(), null);
              } catch (Exception e) {
                Log.e(TAG, "Exception occurred in customer implementation of tokenResultCallback", e);
                return;
              }
              int flowAfter = flowCounter + 65;
              flowToggle = flowAfter % 128;
              int parityAfter = flowAfter % 2;
            };
      } else if (retryCount > config.getMaxRetryCount()
          && isNextRefreshPending()) { // retries are exhausted and the next attempt is still pending
        // Chosen when retries are exhausted and the next attempt is not yet due. The task reports
        // SDKError.INTERNAL_ERROR with no token, instead of making the caller wait for that
        // attempt.
        callbackTask =
            () -> {
              int zero = 2 % 2;
              int flow = flowCounter + 47;
              flowToggle = flow % 128;
              int parity = flow % 2;
              try {
                if (parity != 0) {
                  tokenResultCallback.onTokenResult(
                      null, com.amazonaws.waf.mobilesdk.publicmodel.SDKError.INTERNAL_ERROR);
                  return;
                }
                tokenResultCallback.onTokenResult(
                    null, com.amazonaws.waf.mobilesdk.publicmodel.SDKError.INTERNAL_ERROR);
                ((Object) null).hashCode();
                throw null;
              } catch (Exception e) {
                Log.e(TAG, "Exception occurred in customer implementation of tokenResultCallback", e);
              }
            };
      } else {
        // Queued callbacks are delivered only through handleResult. refreshTokenNow never drains
        // this list.
        pendingCallbacks.add(tokenResultCallback);
        callbackTask = null;
      }
    }
    return callbackTask;
  }

  private boolean isNextRefreshPending() {
    int zero = 2 % 2;
    int flow = flowToggle + 3;
    flowCounter = flow % 128;
    int parity = flow % 2;
    // A missing time counts as pending.
    if (currentResult.getNextRefreshTime() == null) {
      int flowAfter = flowCounter + 29;
      flowToggle = flowAfter % 128;
      int parityAfter = flowAfter % 2;
      return true;
    }

    Timestamp nextRefreshAttemptBy = currentResult.getNextRefreshTime();
    Timestamp now = new Timestamp(System.currentTimeMillis());
    // The comparison is strict, so at the exact scheduled millisecond the refresh is no longer
    // pending.
    return now.before(nextRefreshAttemptBy);
  }

  /**
   * Runs the callbacks on the calling thread, which is the scheduler thread when called from
   * handleResult. Each callback's exception is logged, so one failing callback does not stop the
   * rest.
   */
  public static void notifyCallbacks(RefreshResult result, List<WAFTokenResultCallback> callbacks) {
    int zero = 2 % 2;
    int flow = flowToggle + 125;
    flowCounter = flow % 128;
    int parity = flow % 2;
    if (result.isSuccessful()) {
      int flowSuccess = flowToggle + 73;
      flowCounter = flowSuccess % 128;
      if (flowSuccess % 2 != 0) {
        result.getToken();
        callbacks.iterator();
        ((Object) null).hashCode();
        throw null;
      }
      com.amazonaws.waf.mobilesdk.publicmodel.WAFToken token = result.getToken();
      for (WAFTokenResultCallback callback : callbacks) {
        try {
          callback.onTokenResult(token, null);
        } catch (Exception e) {
          Log.e(TAG, "Exception occurred in customer implementation of tokenResultCallback", e);
        }
      }
    } else {
      for (WAFTokenResultCallback callback : callbacks) {
        try {
          // A failed result without its own error is reported as INTERNAL_ERROR, so a failure
          // always reaches the callback with some error.
          callback.onTokenResult(
              null,
              result.getError() != null
                  ? result.getError()
                  : com.amazonaws.waf.mobilesdk.publicmodel.SDKError.INTERNAL_ERROR);
        } catch (Exception e) {
          Log.e(TAG, "Exception occurred in customer implementation of tokenResultCallback", e);
        }
      }
    }
  }

  /**
   * Records RETRY_COUNT on each call, RESULT_STATUS only when the result has a status, and
   * TOKEN_EXPIRY_TIME only when it has an expiry. handleResult calls it with metricsRecorder, and
   * refreshTokenNow calls it with its own recorder.
   */
  private static void storeRetryState(Object recorder, RefreshResult result, int retryCount) {
    try {
      int zero = 2 % 2;
      // Record the refresh retry attempt count.
      Metric.Name retryName = Metric.Name.RETRY_COUNT;
      double retryValue = retryCount;
      Metric.Unit retryUnit = Metric.Unit.COUNT;
      try {
        Object[] args = new Object[3];
        args[2] = retryUnit;
        args[1] = retryValue;
        args[0] = retryName;
        Object method = ClassResolver.cache.get(913547757);
        if (method == null) {
          int offset = (byte) KeyEvent.getModifierMetaStateMask() + 315;
          int length = View.combineMeasuredStates(0, 0) + 52;
          long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
          method =
              ((Class)
                      ClassResolver.loadClass(
                          offset,
                          length,
                          (char)
                              (1
                                  - (currentThreadTimeMillis < -1L
                                      ? -1
                                      : currentThreadTimeMillis == -1L ? 0 : 1))))
                  .getMethod("valueOf", Metric.Name.class, double.class, Metric.Unit.class);
          ClassResolver.cache.put(913547757, method);
        }
        ((Method) method).invoke(recorder, args);
      } catch (Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
          throw cause;
        }
        throw t;
      }
      // Record the last refresh result.
      if (result.getStatus() != null) {
        Metric.Name statusName = Metric.Name.RESULT_STATUS;
        // The status's numeric code is the recorded value, with COUNT as its unit.
        double statusValue = result.getStatus().getCode();
        Metric.Unit statusUnit = Metric.Unit.COUNT;
        try {
          Object[] args = new Object[3];
          args[2] = statusUnit;
          args[1] = statusValue;
          args[0] = statusName;
          Object method = ClassResolver.cache.get(913547757);
          if (method == null) {
            float maxVolume = AudioTrack.getMaxVolume();
            method =
                ((Class)
                        ClassResolver.loadClass(
                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 313,
                            52 - View.MeasureSpec.getMode(0),
                            (char) ExpandableListView.getPackedPositionGroup(0L)))
                    .getMethod("valueOf", Metric.Name.class, double.class, Metric.Unit.class);
            ClassResolver.cache.put(913547757, method);
          }
          ((Method) method).invoke(recorder, args);
        } catch (Throwable t) {
          Throwable cause = t.getCause();
          if (cause != null) {
            throw cause;
          }
          throw t;
        }
        int flow = flowToggle + 79;
        flowCounter = flow % 128;
        int parity = flow % 2;
      }
      // Record the token expiry time.
      if (result.getTokenExpiry() != null) {
        int flow = flowCounter + 83;
        flowToggle = flow % 128;
        if (flow % 2 == 0) {
          Metric.Name expiryName = Metric.Name.TOKEN_EXPIRY_TIME;
          double expiryValue = result.getTokenExpiry().getTime();
          Metric.Unit expiryUnit = Metric.Unit.MILLISECONDS;
          try {
            Object[] args = new Object[3];
            args[2] = expiryUnit;
            args[1] = expiryValue;
            args[0] = expiryName;
            Object method = ClassResolver.cache.get(913547757);
            if (method == null) {
              int offset = 313 - android.os.Process.getGidForName("");
              int length = -16777164 - Color.rgb(0, 0, 0);
              long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
              method =
                  ((Class)
                          ClassResolver.loadClass(
                              offset,
                              length,
                              (char)
                                  (-1
                                      - (packedPositionForChild < 0L
                                          ? -1
                                          : packedPositionForChild == 0L ? 0 : 1))))
                      .getMethod("valueOf", Metric.Name.class, double.class, Metric.Unit.class);
              ClassResolver.cache.put(913547757, method);
            }
            ((Method) method).invoke(recorder, args);
          } catch (Throwable t) {
            Throwable cause = t.getCause();
            if (cause != null) {
              throw cause;
            }
            throw t;
          }
          throw null;
        }
        Metric.Name expiryName = Metric.Name.TOKEN_EXPIRY_TIME;
        // Timestamp.getTime gives the expiry as epoch milliseconds. For the applyToken example,
        // that would be 1,300,000.
        double expiryValue = result.getTokenExpiry().getTime();
        Metric.Unit expiryUnit = Metric.Unit.MILLISECONDS;
        try {
          Object[] args = new Object[3];
          args[2] = expiryUnit;
          args[1] = expiryValue;
          args[0] = expiryName;
          Object method = ClassResolver.cache.get(913547757);
          if (method == null) {
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            method =
                ((Class)
                        ClassResolver.loadClass(
                            314
                                - (convertQuartSecToDecDegrees > 0.0
                                    ? 1
                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                            TextUtils.indexOf("", "", 0) + 52,
                            (char) (android.os.Process.getThreadPriority(0) + 20 >> 6)))
                    .getMethod("valueOf", Metric.Name.class, double.class, Metric.Unit.class);
            ClassResolver.cache.put(913547757, method);
          }
          ((Method) method).invoke(recorder, args);
        } catch (Throwable t) {
          Throwable cause = t.getCause();
          if (cause != null) {
            throw cause;
          }
          throw t;
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Refreshes on the caller's thread with its own retry loop. It blocks, including through its
   * backoff sleeps, until it gets a success or uses up the retries. It neither notifies queued
   * callbacks nor schedules a background run.
   */
  public final RefreshResult refreshTokenNow() {
    try {
      int zero = 2 % 2;
      RefreshResult.Builder builder = new RefreshResult.Builder();
      RefreshResult newResult = new RefreshResult(builder);
      RefreshResult latestResult = this.currentResult;

      // A separate metrics recorder for this synchronous refresh
      int retryLoopCount;
      Object recorder;
      try {
        // A new recorder is made per call from the constructor cached under the same key the class
        // constructor uses. Only refreshToken's own metrics go to it; the fetch, solve and request
        // steps still use metricsRecorder.
        Object constructor = ClassResolver.cache.get(-1088017591);
        retryLoopCount = 0;
        if (constructor == null) {
          long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
          constructor =
              ((Class)
                      ClassResolver.loadClass(
                          (currentThreadTimeMillis < -1L
                                  ? -1
                                  : currentThreadTimeMillis == -1L ? 0 : 1)
                              + 313,
                          (android.os.Process.getThreadPriority(0) + 20 >> 6) + 52,
                          (char) Color.red(0)))
                  .getDeclaredConstructor(null);
          ClassResolver.cache.put(-1088017591, constructor);
        }
        recorder = ((Constructor) constructor).newInstance(null);
      } catch (Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
          throw cause;
        }
        throw t;
      }

      while (true) {
        try {
          // Example with a maximum retry count of 2: failed passes at counts 0 and 1 sleep 100 and
          // 200 ms, if the error cap allows, and raise the count to 2. The next check then leaves
          // the loop with the last failed result.
          if (newResult.isSuccessful() || retryLoopCount >= config.getMaxRetryCount()) {
            latestResult = newResult;
            break;
          }
          int flow = flowCounter + 117;
          flowToggle = flow % 128;
          int parity = flow % 2;
          // Each attempt starts from latestResult, so a token obtained earlier is carried into the
          // next attempt.
          newResult = refreshToken(latestResult, recorder);
          if (TokenStatus.State.SUCCEEDED != newResult.getStatus()) {
            // Interrupting this sleep throws InterruptedException, which the catch below turns
            // into a logged break.
            Thread.sleep(computeDelay(newResult, retryLoopCount));
            retryLoopCount += 1;
            storeRetryState(recorder, newResult, retryLoopCount);
          }
        } catch (Exception e) {
          // After a break from here, latestResult still holds the previous pass's result, so the
          // result of the pass that threw is not returned.
          Log.e(TAG, "Unable to retrieve a new token", e);
          break;
        }
        int flowAfter = flowToggle + 85;
        flowCounter = flowAfter % 128;
        if (flowAfter % 2 != 0) {
          int unused = 2 % 5;
        }
        latestResult = newResult;
      }

      // Assigned directly rather than through setCurrentResult or swapCurrentResult, so
      // pendingCallbacks is left as it is.
      this.currentResult = latestResult;
      return latestResult;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Decodes an encoded string: pairs of characters are looked up in the decoded table,
  // then every character is XORed with a constant.
  private static void decodeString(int length, byte shift, String data, Object[] output) {
    try {
      int zero = 2 % 2;
      Object chars;
      if (data != null) {
        int flow = decodeCounter + 35;
        decodeToggle = flow % 128;
        int parity = flow % 2;
        chars = data.toCharArray();
      } else {
        chars = data;
      }
      char[] encodedData = (char[]) chars;
      CipherState state = new CipherState();
      // Each table entry goes through a resolved static int-to-Character method into a new array.
      // When encodedTable is null, the null is kept.
      char[] table = encodedTable;
      if (table != null) {
        int tableLength = table.length;
        char[] decodedTable = new char[tableLength];
        for (int index = 0; index < tableLength; index++) {
          char c = table[index];
          char decodedChar;
          try {
            Object[] args = {(int) c};
            Object method = ClassResolver.cache.get(344897980);
            if (method == null) {
              method =
                  ((Class)
                          ClassResolver.loadClass(
                              170 - ExpandableListView.getPackedPositionGroup(0L),
                              68 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                              (char) (39424 - (ViewConfiguration.getTapTimeout() >> 16))))
                      .getMethod("", int.class);
              ClassResolver.cache.put(344897980, method);
            }
            decodedChar = (Character) ((Method) method).invoke(null, args);
          } catch (Throwable t) {
            Throwable cause = t.getCause();
            if (cause != null) {
              throw cause;
            }
            throw t;
          }
          decodedTable[index] = decodedChar;
        }
        table = decodedTable;
      }
      // The width goes through the same method and sets the row length for the index arithmetic
      // below: index = row × width + column.
      char width = encodedTableWidth;
      char tableWidth;
      try {
        Object[] args = {(int) width};
        Object method = ClassResolver.cache.get(344897980);
        if (method == null) {
          method =
              ((Class)
                      ClassResolver.loadClass(
                          170 - KeyEvent.keyCodeFromString(""),
                          68 - TextUtils.indexOf("", "", 0, 0),
                          (char) (39424 - (ViewConfiguration.getTouchSlop() >> 8))))
                  .getMethod("", int.class);
          ClassResolver.cache.put(344897980, method);
        }
        tableWidth = (Character) ((Method) method).invoke(null, args);
      } catch (Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
          throw cause;
        }
        throw t;
      }

      char[] result = new char[length];
      int pairLength;
      // An odd length leaves one unpaired last character, which only has the shift subtracted. For
      // example, length 7 pairs positions 0 to 5 and shifts position 6 alone.
      if (length % 2 != 0) {
        pairLength = length - 1;
        result[pairLength] = (char) (encodedData[pairLength] - shift);
      } else {
        pairLength = length;
      }

      if (pairLength > 1) {
        int flow = decodeCounter + 93;
        decodeToggle = flow % 128;
        int parity = flow % 2;
        state.index = 0;
        while (state.index < pairLength) {
          state.first = encodedData[state.index];
          state.second = encodedData[state.index + 1];
          // Identical characters in a pair skip the table and are shifted like the unpaired one.
          if (state.first == state.second) {
            result[state.index] = (char) (state.first - shift);
            result[state.index + 1] = (char) (state.second - shift);
          } else {
            // Locates both characters in the table
            int lookedUpColumn;
            try {
              // The resolved method receives the shared CipherState and the width, and returns a
              // column that is compared with the second character's column. The branches below
              // then read both characters' rows and columns from state.
              Object[] args = new Object[13];
              args[12] = state;
              args[11] = (int) tableWidth;
              args[10] = state;
              args[9] = state;
              args[8] = (int) tableWidth;
              args[7] = state;
              args[6] = state;
              args[5] = (int) tableWidth;
              args[4] = state;
              args[3] = state;
              args[2] = (int) tableWidth;
              args[1] = state;
              args[0] = state;
              Object method = ClassResolver.cache.get(1599604455);
              if (method == null) {
                method =
                    ((Class)
                            ClassResolver.loadClass(
                                314 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                100 - AndroidCharacter.getMirror('0'),
                                (char) (48 - AndroidCharacter.getMirror('0'))))
                        .getMethod(
                            "",
                            Object.class,
                            Object.class,
                            int.class,
                            Object.class,
                            Object.class,
                            int.class,
                            Object.class,
                            Object.class,
                            int.class,
                            Object.class,
                            Object.class,
                            int.class,
                            Object.class);
                ClassResolver.cache.put(1599604455, method);
              }
              lookedUpColumn = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable t) {
              Throwable cause = t.getCause();
              if (cause != null) {
                throw cause;
              }
              throw t;
            }
            if (lookedUpColumn == state.secondColumn) {
              // Same column
              int firstIndex;
              try {
                Object[] args = new Object[11];
                args[10] = state;
                args[9] = (int) tableWidth;
                args[8] = state;
                args[7] = (int) tableWidth;
                args[6] = (int) tableWidth;
                args[5] = state;
                args[4] = state;
                args[3] = (int) tableWidth;
                args[2] = (int) tableWidth;
                args[1] = state;
                args[0] = state;
                Object method = ClassResolver.cache.get(753166635);
                if (method == null) {
                  method =
                      ((Class)
                              ClassResolver.loadClass(
                                  TextUtils.lastIndexOf("", '0', 0) + 315,
                                  52 - TextUtils.getOffsetBefore("", 0),
                                  (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                          .getMethod(
                              "",
                              Object.class,
                              Object.class,
                              int.class,
                              int.class,
                              Object.class,
                              Object.class,
                              int.class,
                              int.class,
                              Object.class,
                              int.class,
                              Object.class);
                  ClassResolver.cache.put(753166635, method);
                }
                // In the same-column case, the first index comes from a second resolved method,
                // while the second index is computed inline from state.
                firstIndex = (Integer) ((Method) method).invoke(null, args);
              } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw t;
              }
              int secondIndex = state.secondRow * tableWidth + state.secondColumn;
              result[state.index] = table[firstIndex];
              result[state.index + 1] = table[secondIndex];
            } else if (state.firstRow == state.secondRow) {
              // Same row: shift both columns back by one
              state.firstColumn = (state.firstColumn + tableWidth - 1) % tableWidth;
              state.secondColumn = (state.secondColumn + tableWidth - 1) % tableWidth;
              int firstIndex = state.firstRow * tableWidth + state.firstColumn;
              int secondIndex = state.secondRow * tableWidth + state.secondColumn;
              result[state.index] = table[firstIndex];
              result[state.index + 1] = table[secondIndex];
            } else {
              // Rectangle: swap the columns
              int firstIndex = state.firstRow * tableWidth + state.secondColumn;
              int secondIndex = state.secondRow * tableWidth + state.firstColumn;
              result[state.index] = table[firstIndex];
              result[state.index + 1] = table[secondIndex];
            }
          }
          state.index += 2;
        }
      }

      int flow = decodeCounter + 9;
      decodeToggle = flow % 128;
      int parity = flow % 2;
      int position = 0;
      // The final pass XORs the decoded characters with a fixed constant.
      while (position < length) {
        int step = decodeToggle + 67;
        decodeCounter = step % 128;
        if (step % 2 != 0) {
          result[position] |= 0x6db0;
          position += 106;
          continue;
        }
        result[position] ^= 0x359a;
        position++;
      }

      // The string is handed back through output[0], because the method itself returns nothing.
      output[0] = new String(result);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  static {
    flowToggle = 1;
    // Initialize the decode table used for decoding strings.
    initiateGlobalVariables();
    TAG = "getValue";
    int flow = flowCounter + 45;
    flowToggle = flow % 128;
    int parity = flow % 2;
  }

  /**
   * Assigns the encoded width and table that decodeString reads. The static initializer calls it
   * before TAG is set, so both values are in place before any instance exists.
   */
  static void initiateGlobalVariables() {
    encodedTableWidth = '\u2f66';
    encodedTable = new char[] {};
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call, so the compiler lets checked exceptions
    // through undeclared. The RuntimeException return type lets callers write throw
    // sneakyThrow(e), so the compiler sees that path end.
    throw (T) thrown;
  }
}
