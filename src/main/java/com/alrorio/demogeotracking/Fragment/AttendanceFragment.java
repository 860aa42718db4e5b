/*
 * Shows an employee's attendance for the day and lets them punch in, punch out, start a break and
 * end it, each by a form POST to one server URL carrying a "tag" and "emp_id". Replies update
 * flags and times kept in NewSessionManager; onCreateView reads those back to enable buttons and
 * to seed "time", a seconds counter that a Timer advances once a second on the UI thread. The
 * attendance_management reply fills the history list and sets punchIn and isEmpCheckedIn. It then
 * goes on through the background-location permission, the location-settings check and a
 * current-location fix, and starts or stops the LocationSyncService foreground service to match. A
 * punch-out answered with 200 clears the session state and stops the counter.
 */
package com.alrorio.demogeotracking.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.alrorio.demogeotracking.Adapter.PunchInPunchOutAdapter;
import com.alrorio.demogeotracking.DateUtils;
import com.alrorio.demogeotracking.JSONParser;
import com.alrorio.demogeotracking.LocationSyncService;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.Model.PunchInModel;
import com.alrorio.demogeotracking.Model.PunchInPunchOutModel;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AttendanceFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Punch-out and break-out are enabled or disabled from session flags in onCreateView and
     * enabled again from server replies.
     */
    CardView btnAttendManagentPunchIn, btnAdvancePunchOut, btnBreakIn, btnBreakOut;

    /**
     * Bound to itemArrayList. The attendance reply refills that list in place, so the adapter must
     * keep the same list object.
     */
    PunchInPunchOutAdapter addAttendanceAdapter;
    Calendar c;
    String isl;
    String fromdateVal = "", todateVal = "";
    RecyclerView rvCategoriesList;
    TextView tv_todaydate, tv_date_time, tv_count_time, punchOut;
    private String mParam1;
    private String mParam2;
    JSONParser jsonParser = new JSONParser();
    NewSessionManager newSessionManager;
    ProgressDialog pDialog;
    LoginModel loginModel;
    GifImageView nodatafound;
    String emp_id;
    int success;
    double latitude;
    double longitude;
    private static final int RC_BACKGROUND_LOCATION = 103;
    /**
     * Items of the punch-in reply model. The shown code does not fill this list.
     */
    public List<PunchInModel.Item> attendanceMangementModelList = new ArrayList<>();
    /**
     * History rows shown by the adapter; replaced on each attendance reply with status 200.
     */
    public List<PunchInPunchOutModel.Item> itemArrayList = new ArrayList<>();
    /**
     * Set by the attendance reply. getLocationInfo reads it to decide whether the location service
     * should run.
     */
    boolean isEmpCheckedIn = false;
    /**
     * startTimer creates a fresh Timer on each start, because a java.util.Timer cannot schedule
     * tasks once cancelled.
     */
    Timer timer;
    /**
     * Punch-in time text from the latest attendance reply, parsed as "HH:mm:ss" by the punch-in
     * click. It may be null, or the literal text "null" when the server has no punch-in.
     */
    String punchIn;
    private static final String TAG_SUCCESS = "error";
    TimerTask timerTask;
    /**
     * A toggle flipped by clicks and by the restore logic in onCreateView. Whether a task is
     * actually scheduled is tracked separately by isTimerRunning.
     */
    boolean timerStarted = false;
    String diff;
    /**
     * Supplies the token for the one-shot getCurrentLocation request.
     */
    private CancellationTokenSource cancellationTokenSource;
    private FusedLocationProviderClient fusedLocationClient;
    String diffTime;
    /**
     * Guards startTimer and stopTimer so at most one tick task is scheduled. Two tasks would
     * advance "time" twice a second.
     */
    private boolean isTimerRunning = false;
    /**
     * Holds one entry, the last isl value; only its size is logged.
     */
    List<String> list_isl = new ArrayList<>();


    public AttendanceFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the two arguments in the fragment's Bundle so they come back in onCreate after the
     * system recreates the fragment.
     */
    public static AttendanceFragment newInstance(String param1, String param2) {
        AttendanceFragment fragment = new AttendanceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Worked seconds for today. Each timer tick adds one, and getTimerText renders it as hh:mm:ss.
     */
    int time = 0;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every request in this fragment reads its URL from R.string.url and posts to it, so only
        // the "tag" parameter tells the server which action is meant.
        View view = inflater.inflate(R.layout.fragment_attendance, container, false);

        pDialog = new ProgressDialog(getActivity());
        newSessionManager = new NewSessionManager(getActivity());
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        cancellationTokenSource = new CancellationTokenSource();

        Gson gson = new Gson();
        // The stored login JSON is turned back into a LoginModel. Its employee id is sent as
        // emp_id with every request below.
        loginModel = gson.fromJson(newSessionManager.getUserDetails(), LoginModel.class);

        emp_id = loginModel.getEmployee_id();
        Log.d("TAG_hfgv", "onCreateView: " + emp_id);
        btnAttendManagentPunchIn = view.findViewById(R.id.btnAttendManagentPunchIn);
        btnAdvancePunchOut = view.findViewById(R.id.btnAdvancePunchOut);
        btnBreakIn = view.findViewById(R.id.btnAttendManagentBreakIn);
        btnBreakOut = view.findViewById(R.id.btnAdvanceBreakOut);
        nodatafound = view.findViewById(R.id.nodatafound);
        tv_todaydate = view.findViewById(R.id.tv_todaydate);
        tv_date_time = view.findViewById(R.id.tv_date_time);
        tv_count_time = view.findViewById(R.id.tv_countTime);

        rvCategoriesList = view.findViewById(R.id.rvCategoriesList);
        timer = new Timer();


        // Punch-out may only be tapped while the session says the employee is punched in.
        if (newSessionManager.getPunchInValidation()) {

            btnAdvancePunchOut.setEnabled(true);

        } else {

            btnAdvancePunchOut.setEnabled(false);

        }

        // Break-out may only be tapped after a break-in has been recorded.
        if (newSessionManager.getBreakInValidation()) {

            btnBreakOut.setEnabled(true);

        } else {

            btnBreakOut.setEnabled(false);
        }


        // The adapter is created over the empty list first. getDataAttendanceManagement fills that
        // list later and notifies the adapter.
        addAttendanceAdapter = new PunchInPunchOutAdapter(getActivity(), itemArrayList);
        rvCategoriesList.setAdapter(addAttendanceAdapter);
        rvCategoriesList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The request is asynchronous, so punchIn is still unset when it is logged just below.
        getDataAttendanceManagement(emp_id);

        Log.d("regasese", "" + punchIn);


        Log.d("regasese", "" + punchIn);


        Log.d("punch in:", "" + newSessionManager.getPunchInValidation());
        Log.d("Break in:", "" + newSessionManager.getBreakInValidation());
        Log.d("Break out:", "" + newSessionManager.getBreakOutValidation());

        Log.d("TAG_23hgfuvy", "onCreateView: " + emp_id);
        // Fixes the date and time for the header texts at the moment the view is built; they are
        // not refreshed afterwards.
        c = Calendar.getInstance();

        int current_year = c.get(Calendar.YEAR);
        int current_month = c.get(Calendar.MONTH) + 1;
        int current_date = c.get(Calendar.DAY_OF_MONTH);

        Log.d("current_month : ", "" + current_month);
        Log.d("current_year : ", "" + current_year);
        Log.d("current_date : ", "" + current_date);

        // Zero-pads month and day to two digits, e.g. month 3 becomes "03" and day 9 becomes "09".
        // fromdateVal uses day "01" (the month's start) and todateVal uses today.
        String str_current_month;
        if (current_month < 10) {
            str_current_month = "0" + String.valueOf(current_month);
        } else {
            str_current_month = String.valueOf(current_month);
        }
        String str_current_date;
        if (current_date < 10) {
            str_current_date = "0" + String.valueOf(current_date);
        } else {
            str_current_date = String.valueOf(current_date);
        }

        fromdateVal = DateUtils.formatDate("01", str_current_month, current_year + "");
        todateVal = DateUtils.formatDate(str_current_date, str_current_month, current_year + "");
        tv_todaydate.setText("Today's Punch In - Out History (" + todateVal + ")");

        // Day without padding, full month name, year, then 12-hour time with the AM/PM marker.
        tv_date_time.setText(current_date + " " + new SimpleDateFormat("MMMM").format(c.getTime()) + ", " + current_year + " " + new SimpleDateFormat("hh:mm aa").format(c.getTime()));


        // Captured once when the view is built, as "now" for the elapsed-time sums below. A click
        // reads the time of the click instead.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String currentTime1 = simpleDateFormat.format(new Date());
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss");
        String strDate = formatter.format(c.getTime());


        // Sends the punch-in and then refreshes the attendance. Both are asynchronous, so the
        // elapsed time below is worked out from the punchIn value held before this tap's replies
        // arrive.
        btnAttendManagentPunchIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG87hv98ey", "onClick: " + emp_id);
                getDataPunchIn(emp_id);
                try {
                    getDataAttendanceManagement(emp_id);
                    String punchIntime = punchIn;
                    if (punchIntime == null) {

                        time = 0;

                    } else {
                        Log.d("PunchIn", "PunchIn" + punchIn);
                        DateFormat df = new SimpleDateFormat("HH:mm:ss");
                        Log.d("Punchin", currentTime1);

                        // Both times are reduced to "HH:mm:ss" and parsed with the same format, so
                        // their difference is the time between them within one day. For example,
                        // now 10:30:15 and punch-in 09:00:00 give 5,415,000 ms, which is 5415
                        // seconds, shown as 01:30:15.
                        java.util.Date nowDate = df.parse(simpleDateFormat.format(new Date()));
                        Log.d("gefdsv", "tgdfsv");
                        java.util.Date punchInDate = df.parse(punchIntime);
                        Log.d("gfdsvabf", "gdfszvfr");
                        if (nowDate == null) {
                            throw new AssertionError();
                        }
                        Log.d("fuaehifea", "huiaef");
                        if (punchInDate == null) {
                            throw new AssertionError();
                        }
                        Log.d("auhfduya", "rhuigeakbua");

                        long difference = nowDate.getTime() - punchInDate.getTime();
                        Log.d("jbrrbiuas", "rinabiluf");
                        // The cast binds before the division, so the millisecond count is narrowed
                        // to int first. That holds for any span within a day, which is at most
                        // 86,400,000 ms.
                        time = (int) difference / 1000;
                        Log.d("flknjioaoi", "gvfsuhia");

                    }
                    Log.d("egfsdzfredgsvz", String.valueOf(timerStarted));
                    // The counter is started only when the flag goes from false to true. A second
                    // tap only flips the flag back, and the counter keeps running.
                    if (timerStarted == false) {
                        timerStarted = true;
                         Log.d("STETFGKJFDMFDH", "SGDK: "+timerStarted);
                        startTimer();
                    } else {
                        timerStarted = false;
                         Log.d("VBBMGHKJLIOPO", "HK: "+timerStarted);
                     }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("fwdserfds", emp_id);
            }


        });


        btnAdvancePunchOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag flips before the server answers. The counter itself is only stopped
                // and reset in the punch-out response on status 200, so it runs on if refused.
                if (timerStarted == true) {

                    timerStarted = false;
                } else {

                    timerStarted = true;
                }

                // The server decides whether punch-out is allowed: 200 clears state, 201 shows its
                // message, and 202 means the break was not yet taken and returned.
                getDataPunchOut(emp_id);


            }
        });


        // The counter is paused only when the break-in reply returns 200.
        btnBreakIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataBreakIn(emp_id);
            }
        });


        btnBreakOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts counting at once when the flag was false. The break-out reply on 200 also
                // calls resumeTimer, which does nothing while a task is already running.
                if (timerStarted == false) {

                    timerStarted = true;
                    startTimer();
                } else {
                    timerStarted = false;
                }
                getDataBreakOut(emp_id);


            }
        });

        Log.d("timerStarted", "timerStarted: " + timerStarted);
        try {

            // Rebuilds "time" from the session after the view is recreated. With a finished break,
            // only the two working spans count: punch-in 09:00:00, break-in 12:00:00, break-out
            // 12:30:00 and now 14:00:00 give 10800 + 5400 = 16200 seconds.
            if (newSessionManager.getBreakInValidation() == true && newSessionManager.getBreakOutValidation() == true) {
                String punchIntime = newSessionManager.getPunchIn();
                String breakoutime = newSessionManager.getBreakOuttime();
                String breakintime = newSessionManager.getBreakIntime();
                Log.d("fesdvkiion", punchIntime);
                Log.d("fwedasujjni", breakoutime);
                Log.d("fvdbtafedr", breakintime);
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

                try {
                    Date breakInDate = format.parse(breakintime);
                    Date breakOutDate = format.parse(breakoutime);
                    Date punchInDate = format.parse(punchIntime);
                    Date date4 = format.parse("17:06:56");

                    Log.d("rensdreeil", String.valueOf(date4.getTime()));
                    Log.d("uhgseruhigg", String.valueOf(breakInDate.getTime()));
                    Log.d("eramjiosg", String.valueOf(breakOutDate.getTime()));
                    Log.d("iojedfasj", String.valueOf(punchInDate.getTime()));

                    // Time worked before the break plus time worked since it, in seconds
                    long difference = (breakInDate.getTime() - punchInDate.getTime()) + (format.parse(currentTime1).getTime() - breakOutDate.getTime());
                    time = (int) (difference / 1000);
                } catch (ParseException e) {
                    // Wrapped so that the outer catch ends this block. "time" then keeps its
                    // earlier value and the view is still returned.
                    throw new RuntimeException(e);
                }
            } else {

                Log.d("sfdvzbs", "vfdvasv");
                // No finished break here, so the count runs from punch-in to the time captured at
                // view creation. A punch-in time that is missing or unparsable throws, and the
                // outer catch then skips the timer-state block below.
                String punchIntime = newSessionManager.getPunchIn();
                Log.d("PunchIn", "PunchIn" + punchIn);
                Date date = new Date();
                long nowMillis = date.getTime();
                DateFormat df = new SimpleDateFormat("HH:mm:ss");

                Log.d("currentTime1", currentTime1);
                java.util.Date currentDate = df.parse(currentTime1);
                java.util.Date punchInDate = df.parse(punchIntime);

                long difference = currentDate.getTime() - punchInDate.getTime();

                Log.d("sdjgsdjgsdhgds", "sdghdg: " + nowMillis);
                Log.d("DIFFERENT", "DIF: " + currentDate.getTime() + "---->" + punchInDate.getTime());

                // Same cast order as in the punch-in click: int first, then whole seconds.
                time = (int) difference / 1000;


            }


            // Picks the counter state from the session. Punched in with no break: count. On a
            // break (in but not out): paused. Break finished: count again. In any other state the
            // counter is left as it is.
            if (!(newSessionManager.getBreakInValidation()) == true && newSessionManager.getPunchInValidation() == true) {

                if (timerStarted == false) {

                    timerStarted = true;
                    Log.d("egfdsdfs", "gfdvafg");

                    startTimer();

                } else {

                    Log.d("rgdfsvgdfs", "rgfszvaf");
                    stopTimer();

                }


            } else if (newSessionManager.getBreakInValidation() == true && newSessionManager.getPunchInValidation() == true && !(newSessionManager.getBreakOutValidation()) == true) {

                stopTimer();

            } else if (newSessionManager.getBreakInValidation() == true && newSessionManager.getPunchInValidation() == true && newSessionManager.getBreakOutValidation() == true) {

                // startTimer is a no-op when a task is already scheduled, so this cannot double
                // the tick rate.
                startTimer();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }


    private void updateTimer() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    SimpleDateFormat inputFormat = new SimpleDateFormat("hh:mm:ss aa");
                    Date Date1 = inputFormat.parse(String.valueOf(c.getTime()));
                    Date Date2 = inputFormat.parse(punchIn);
                    long mills = Date1.getTime() - Date2.getTime();
                    Log.d("Date1", String.valueOf(Date1.getTime()));
                    Log.d("Date2", String.valueOf(Date2.getTime()));
                    int Hours = (int) (mills / (1000 * 60 * 60));
                    int Mins = (int) (mills / (1000 * 60)) % 60;
                    long Secs = (int) (mills / 1000) % 60;
                    diff = (Hours + ":" + Mins + ":" + Secs);
                    tv_count_time.setText("Today's Count Work Hours(" + diff + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    private String getFormattedtime(int timeInSecond) {
        Date date = new Date(timeInSecond);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
        String formattedTime = sdf.format(date);
        return formattedTime;
    }

    private int getTime(String time) throws ParseException {
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        Date date1 = df.parse(time);
        return (int) date1.getTime();
    }


    /**
     * Each tick runs on the Timer thread but posts the increment and the label update to the UI
     * thread, so "time" is only changed there. Ticks are dropped once the fragment has no
     * activity. The first tick fires at once: starting from 5415 shows 01:30:16 immediately.
     */
    private void startTimer() {
        if (!isTimerRunning) {
            isTimerRunning = true;
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            time++;
                            tv_count_time.setText("Today's Count Work Hours(" + getTimerText() + ")");
                        });
                    }
                }
            };

            timer.scheduleAtFixedRate(timerTask, 0, 1000);
        }
    }

    /**
     * Cancels both the task and the Timer and drops the references. "time" is kept, so a later
     * startTimer continues from the same count.
     */
    private void stopTimer() {
        if (isTimerRunning) {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            isTimerRunning = false;
        }
    }

    private void resetTimer() {
        stopTimer();
        time = 0;
        tv_count_time.setText("Today's Count Work Hours(00:00:00)");
    }

    /**
     * Continues counting from the current "time" without zeroing it; used after a break ends.
     */
    private void resumeTimer() {
        if (!isTimerRunning) {
            Log.d("egrsfeagf", String.valueOf(time));
            startTimer();
        }
    }

    /**
     * Splits whole seconds into hours, minutes and seconds. For example, 3725 gives 1 hour, (3725
     * % 3600) / 60 = 2 minutes and 5 seconds, shown as "01:02:05". Hours past 99 simply widen the
     * first field.
     */
    private String getTimerText() {
        int rounded = time;
        int hours = rounded / 3600;
        int minutes = rounded % 3600 / 60;
        int seconds = rounded % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    private String formatTime(int seconds, int minute, int hours) {

        return String.format("%02d", hours) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds);

    }

    /**
     * Each call builds its own dialog and RequestQueue. The dialog cannot be cancelled by the user
     * and is dismissed in both the success and error listeners. Status codes other than 200 and
     * 201 only close the dialog.
     */
    private void getDataBreakOut(final String emp_id) {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        pDialog.dismiss();
                        Log.d("BreakOutResp", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("success");
                            if (status == 200) {
                                // On 200 the break-out flag is set, the counter resumes and the
                                // break-out time is stored as "HH:mm:ss". onCreateView later reads
                                // that time for the worked-time sum.
                                newSessionManager.setBreakOutValidation(true);
                                Toast toast = Toast.
                                        makeText(getContext(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                toast.show();
                                resumeTimer();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                                String currentTime = simpleDateFormat.format(new Date());
                                newSessionManager.setBreakOuttime(currentTime);


                                // The break-out flag was set just above, so this passes exactly
                                // when punch-in and break-in are also recorded. Punch-out is then
                                // enabled again.
                                if (newSessionManager.getPunchInValidation() == true && newSessionManager.getBreakInValidation() == true && newSessionManager.getBreakOutValidation() == true) {

                                    btnAdvancePunchOut.setEnabled(true);

                                }

                            }
                            // 201 means the server refused; its message is shown and nothing is
                            // stored.
                            if (status == 201) {
                                Toast toast = Toast.
                                        makeText(getContext(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                toast.show();
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON, or one missing "success", ends here. Only
                            // the dialog has been closed by then.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        }

        ) {
            // Sent as form fields: the action tag and the employee id.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("tag", "break_out");
                params.put("emp_id", emp_id);


                return params;
            }
        };
        // Turns off Volley's response cache so every tap really reaches the server.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Same request shape as break-out, tagged "break_in".
     */
    private void getDataBreakIn(final String emp_id) {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        pDialog.dismiss();
                        Log.d("BreakInRes", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("success");

                            // On 200 the break-in flag and the time ("HH:mm:ss") are stored, the
                            // counter pauses, and break-out becomes available.
                            if (status == 200) {
                                newSessionManager.setBreakInValidation(true);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                                String currentTime = simpleDateFormat.format(new Date());
                                newSessionManager.setBreakIntime(currentTime);
                                Toast toast = Toast.
                                        makeText(getContext(), "Break In Success", Toast.LENGTH_SHORT);
                                toast.show();
                                stopTimer();
                                btnBreakOut.setEnabled(true);

                            }

                            // 201 carries the server's refusal text.
                            if (status == 201) {
                                Toast toast = Toast.
                                        makeText(getContext(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                toast.show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("tag", "break_in");
                params.put("emp_id", emp_id);


                return params;
            }
        };
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }


    /**
     * The reply is parsed with Gson into PunchInModel, and its success field selects what happens.
     */
    public void getDataPunchIn(String id) {
        ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Log.d("TAGivuenbvutryg", "getDataPunchIn: " + id);

        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    pDialog.dismiss();

                    Log.d("TAG_hvhv", "onResponsepunchin: " + response);
                    Gson gson = new Gson();


                    PunchInModel punchInResponse = gson.fromJson(response, PunchInModel.class);

                    // On 200 the session is marked punched in. Only when the reply has items is
                    // the history refreshed again, the toast shown and punch-out enabled.
                    if (punchInResponse.getSuccess() == 200) {

                        newSessionManager.setPunchInValidation(true);

                        if (punchInResponse.getItems() != null) {

                            getDataAttendanceManagement(id);
                            Toast toast = Toast.
                                    makeText(getActivity(), "Successfully PunchedIn!", Toast.LENGTH_SHORT);
                            toast.show();

                            btnAdvancePunchOut.setEnabled(true);

                        }
                    }
                    // 201 also enables punch-out, alongside showing the server's message.
                    if (punchInResponse.getSuccess() == 201) {

                        btnAdvancePunchOut.setEnabled(true);

                        Toast toast = Toast.
                                makeText(getContext(), "" + punchInResponse.getMessage(), Toast.LENGTH_SHORT);
                        toast.show();
                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();

                        Log.d("TAG_hvn", "onErrorResponse: " + error.getMessage());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "punch_in");
                params.put("emp_id", id);
                Log.d("TAG_ghfn", "getParams: " + params.toString());

                return params;
            }
        };
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * The reply is parsed with the same PunchInModel type as punch-in.
     */
    public void getDataPunchOut(String id) {
        ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Log.d("iiejfrdsef", "In Punch out");

        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    pDialog.dismiss();
                    Log.d("TAG_vhgvg", "onResponsepunnnnnchout: " + response);
                    Gson gson = new Gson();

                    PunchInModel punchOutResponse = gson.fromJson(response, PunchInModel.class);
                    // On 200 every attendance flag and stored time is cleared and the counter is
                    // zeroed and stopped, whether or not items came back. The location service is
                    // stopped and the history refreshed only when items are present.
                    if (punchOutResponse.getSuccess() == 200) {

                        newSessionManager.setPunchInValidation(false);
                        newSessionManager.setBreakInValidation(false);
                        newSessionManager.setBreakOutValidation(false);
                        newSessionManager.setBreakIntime("");
                        newSessionManager.setBreakOuttime("");
                        newSessionManager.setPunchIn(null);
                        time = 0;
                        stopTimer();
                        Log.d("sfdsdvzs", "vsdzsdvzc");
                        if (punchOutResponse.getItems() != null) {
                            stopLocationSync();
                            Log.d("fdscdsv", "fdsvzdsfc");
                            getDataAttendanceManagement(id);
                            Toast toast = Toast.
                                    makeText(getActivity(), "Successfully PunchedOut!", Toast.LENGTH_SHORT);
                            toast.show();


                        }
                    }
                    if (punchOutResponse.getSuccess() == 201) {
                        Toast toast = Toast.
                                makeText(getContext(), "" + punchOutResponse.getMessage(), Toast.LENGTH_SHORT);
                        toast.show();
                    }

                    // 202 is the server's answer when the break has not yet been both started and
                    // ended.
                    if (punchOutResponse.getSuccess() == 202) {

                        Toast.makeText(getActivity(), "You can only punch out after break-in and break-out!", Toast.LENGTH_SHORT).show();
                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();

                        Log.d("TAG_hvghvgh", "onErrorResponse: " + error.getMessage());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "punch_out");
                params.put("emp_id", id);

                return params;
            }
        };
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }


    /**
     * Fetches today's punch rows and derives the punch-in time and checked-in state from them. Any
     * reply other than 200, including 1, shows the server's message.
     */
    public void getDataAttendanceManagement(String id) {
        ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getString(R.string.url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {

                    pDialog.dismiss();
                    Log.d("TAG_getrfgt", "onResponse: " + response);
                    Gson gson = new Gson();


                    PunchInPunchOutModel attendanceResponse = gson.fromJson(response, PunchInPunchOutModel.class);
                    // Success 1 clears the stored punch-in time; the else branch below still shows
                    // the message.
                    if (attendanceResponse.getSuccess() == 1) {
                        newSessionManager.setPunchIn(null);


                    }

                    if (attendanceResponse.getSuccess() == 200) {

                        // The first item supplies the punch-in time. It is stored in the session
                        // only when it is not the literal text "null", which the server uses for
                        // no punch-in.
                        punchIn = attendanceResponse.getItems().get(0).getPunchInTime();
                        if (!attendanceResponse.getItems().get(0).getPunchInTime().equals("null")) {
                            newSessionManager.setPunchIn(punchIn);

                            tv_count_time.setText("00:00");


                        }
                        Log.d("vusyfgvb", "onResponse: " + punchIn);

                        // Reads the first item's punch-in and the second item's punch-out, so at
                        // least two items are expected. No punch-in and no punch-out means not
                        // checked in. A punch-in with no punch-out means checked in. A punch-out
                        // present means the day is done, and the server's work hours replace the
                        // counter text.
                        if (attendanceResponse.getItems().get(0).getPunchInTime().equals("null") &&
                                attendanceResponse.getItems().get(1).getPunchOutTime() == null) {
                            isEmpCheckedIn = false;
                            isl = "0";
                            Log.d("fdscfds", "fdscfdas");

                        } else if (!attendanceResponse.getItems().get(0).getPunchInTime().equals("null") &&
                                attendanceResponse.getItems().get(1).getPunchOutTime() == null) {
                            isEmpCheckedIn = true;
                            Log.d("fewdagra", "fsdceafrds");
                            Log.d("gesgtsdg", attendanceResponse.getItems().get(0).getPunchInTime());

                            punchIn = attendanceResponse.getItems().get(0).getPunchInTime();

                        } else if (!attendanceResponse.getItems().get(1).getPunchOutTime().equals("null")) {
                            isEmpCheckedIn = false;
                            punchIn = attendanceResponse.getItems().get(0).getPunchInTime();
                            Log.d("frasvrra", attendanceResponse.getItems().get(0).getPunchInTime());
                            Log.d("frgyuhsfde", punchIn);


                            String workTime = attendanceResponse.getItems().get(0).getWorkHour();
                            tv_count_time.setText("Today's Count Work Hours(" + workTime + ")");
                        }

                        // Runs only after isEmpCheckedIn is set above, because the location chain
                        // it starts reads that flag to start or stop the service.
                        methodBackgroundPermission();

                        list_isl.clear();
                        list_isl.add(isl);


                        if (attendanceResponse.getItems() != null) {

                            nodatafound.setVisibility(View.GONE);
                            rvCategoriesList.setVisibility(View.VISIBLE);

                            // Replaced, not appended to, as two replies can arrive for one tap.
                            itemArrayList.clear();
                            itemArrayList.addAll(attendanceResponse.getItems());
                            // punchIn ends up as the first row's punch-in time, the same value
                            // read at the top of this branch.
                            punchIn = itemArrayList.get(0).getPunchInTime();

                            addAttendanceAdapter.notifyDataSetChanged();
                        }


                    } else {
                        Toast toast = Toast.
                                makeText(getContext(), "" + attendanceResponse.getMessage(), Toast.LENGTH_SHORT);
                        toast.show();
                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "attendance_management");
                params.put("emp_id", id);
                Log.d("vnusyvbg", "getParams: " + params.toString());

                return params;
            }

        };

        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }


    /**
     * Android 10 and later need the background-location permission before the location check.
     * Older versions go straight to statusCheck.
     */
    @AfterPermissionGranted(RC_BACKGROUND_LOCATION)

    public void methodBackgroundPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] perms = {Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                // Already have permission, do the thing
                statusCheck();
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, "Location permissions are required. " +
                        "Please select 'Allow all the time' option to get accurate results..", RC_BACKGROUND_LOCATION, perms);
            }
        } else {

            statusCheck();

        }
    }


    /**
     * Asks Play services whether the device settings meet a high-accuracy request. When they do,
     * it fetches a location. RESOLUTION_REQUIRED shows the system dialog with request code 111,
     * whose answer arrives in onActivityResult. SETTINGS_CHANGE_UNAVAILABLE only shows a toast,
     * and other codes do nothing.
     */
    public void statusCheck() {
        LocationRequest mLocationRequest = new LocationRequest();
        // Interval values are in milliseconds and displacement in meters. This request is built
        // only for the settings check and is not used to receive updates here.
        mLocationRequest.setInterval(10);
        mLocationRequest.setSmallestDisplacement(10);
        mLocationRequest.setFastestInterval(10);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(getActivity()).checkLocationSettings(builder.build());

        result.addOnCompleteListener(task -> {

            try {
                Log.d("vufgb", "onComplete: ");
                LocationSettingsResponse response = task.getResult(ApiException.class);
                // All location settings are satisfied. The client can initialize location requests here.


                getLocationInfo();

            } catch (ApiException exception) {
                switch (exception.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                        try {
                            // Cast to a resolvable exception.
                            ResolvableApiException resolvable = (ResolvableApiException) exception;
                            // Show the dialog by calling startResolutionForResult().
                            resolvable.startResolutionForResult(getActivity(), 111);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        } catch (ClassCastException e) {
                            // Ignore, should be an impossible error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        Toast.makeText(getActivity(), "Location settings not accessible.Please enable Location from setting.", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * The answer to statusCheck's location settings prompt (111), handed on by the activity. Once
     * location is on, it goes on as when the settings were satisfied at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, e.g. the user declining, leaves the location chain
        // stopped.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            getLocationInfo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing to do here: a grant of RC_BACKGROUND_LOCATION already reruns
     * methodBackgroundPermission through the annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Needs fine or coarse permission; without either, it shows a toast and stops. It takes one
     * current fix and then syncs the service with isEmpCheckedIn: start it if checked in and not
     * already running in the foreground, stop it if not checked in and running.
     */
    private void getLocationInfo() {


        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            Toast.makeText(getActivity().getApplicationContext(), "Please allow Location permission from setting.", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("vsijrugf", "getLocationInfo: ");
        Task<Location> locationTask = fusedLocationClient.getCurrentLocation(
                LocationRequest.PRIORITY_HIGH_ACCURACY,
                cancellationTokenSource.getToken());
        locationTask.addOnCompleteListener(
                new OnCompleteListener<Location>() {

                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        // A null result, a failed task or a cancelled one shows a toast. A failed
                        // task reaches both this completion listener and the failure listener.
                        if (task.isSuccessful()) {
                            if (task.getResult() != null) {
                                Location location = task.getResult();
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                Log.d("vbusdfyg", "onComplete: " + isEmpCheckedIn + " ----> " + list_isl.size());
                                if (isEmpCheckedIn) {

                                    if (isServiceRunningInForeground(getActivity(), LocationSyncService.class)) {
                                        Log.d("nidufg", "onComplete: ");
                                    } else {
                                        Log.d("vuiysdfg", "onComplete: ");
                                        startLocationSync();

                                    }
                                } else {
                                    if (isServiceRunningInForeground(getActivity(), LocationSyncService.class)) {
                                        stopLocationSync();
                                    }

                                }

                            } else {
                                showOdooError("Failed to get current Location. Location task error");
                            }
                        } else {
                            showOdooError("Failed to get current Location. Location task error");
                        }
                    }
                });

        locationTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                showOdooError("Failed to get current Location."+e.getMessage());

            }
        });
        locationTask.addOnCanceledListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {

                showOdooError("Failed to get current Location.Task Cancelled");

            }
        });


    }

    /**
     * Scans the running services for the class name and returns true only for a match running as a
     * foreground service. A started instance that is not in the foreground counts as not running.
     */
    public static boolean isServiceRunningInForeground(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startLocationSync() {

            startNewLocationSync();

    }

    /**
     * On Android 8 and later a service started with startForegroundService must call
     * startForeground shortly after, or the system stops it. Older versions use a plain
     * startService.
     */
    public void startNewLocationSync() {

            // The check avoids a second start while the service already runs in the foreground.
            if (!isServiceRunningInForeground(getActivity().getApplicationContext(), LocationSyncService.class)) {
                Intent serviceIntent = new Intent(getActivity().getApplicationContext(), LocationSyncService.class);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.d("visdufv", "startNewLocationSync: ");
                    getActivity().startForegroundService(serviceIntent);
                } else {
                    Log.d("v8rg", "startNewLocationSync: ");
                    getActivity().getApplicationContext().startService(serviceIntent);
                }

            }

    }

    public void stopLocationSync() {

            // Stops the service only when it shows as running in the foreground.
            if (isServiceRunningInForeground(getActivity().getApplicationContext(), LocationSyncService.class)) {
                Intent serviceIntent = new Intent(getActivity().getApplicationContext(), LocationSyncService.class);
                getActivity().getApplicationContext().stopService(serviceIntent);
            }

    }

    public void showOdooError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }


}
