/*
 * Lets the user pick a birth date, confirms the computed age in a dialog, and stores the age and
 * the birth date as Unix seconds in the app's preferences. When a user id is set, the date is also
 * written to the remote user record. A stored timestamp above zero means a date was saved before,
 * so the picker opens on it; otherwise the picker is limited to dates at least twelve years back
 * and a hint dialog is shown. getAgeText computes the age shown in the dialog and getAge the age
 * that is stored; both subtract a year when today's day of year comes before the birthday's.
 */
package com.torrarix.witze.app.Minor;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.R;

import java.util.Calendar;
import java.util.Date;

public class BirthdayPickerActivity extends Activity {
    private DatePicker mDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_picker);
        mDatePicker = findViewById(R.id.birthdayPicker);
        Button mSubmitButton = findViewById(R.id.submitButton);
        Calendar calendar = Calendar.getInstance();
        // The birth date is kept as seconds since the epoch in an int, so it is multiplied back by
        // 1000, as a long to avoid int overflow, to get milliseconds.
        int timeStamp = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.ageTimeStamp, BirthdayPickerActivity.this);

        if(timeStamp>0){
            calendar.setTime(new Date((long) timeStamp *1000));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            mDatePicker.init(year,month,day,null);
        }else{
            // The twelve-year limit applies only when no birthday was stored yet; a previously
            // saved date opens without a maximum.
            calendar.add(Calendar.YEAR, -12);
            mDatePicker.setMaxDate(calendar.getTimeInMillis());
            // Create dialog
            SweetAlertDialog w = new SweetAlertDialog(BirthdayPickerActivity.this,SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText(getResources().getString(R.string.select_birthday_message))
                    .setConfirmText(getString(R.string.understood))
                    .setConfirmClickListener(SweetAlertDialog::dismiss);

            w.show();
        }
        mSubmitButton.setOnClickListener(v -> {
            int year = mDatePicker.getYear();
            // DatePicker months are zero-based; adding one gives months 1 to 12, which the
            // Calendar calls turn back to zero-based.
            int month = mDatePicker.getMonth() + 1;
            int day = mDatePicker.getDayOfMonth();

            if (year != 0 && month != 0 && day != 0) {
                String age = getAgeText(year,month,day);
                new AlertDialog.Builder(BirthdayPickerActivity.this)
                        .setTitle("Dein Geburtstag")
                        .setMessage("Dein eingegebenes Alter ist: "+age+". Ist das korrekt?")
                        .setPositiveButton("Ja", (dialog, which) -> {
                            // Calendar months are zero-based
                            calendar.set(year,month - 1,day);
                            // The calendar from onCreate is reused; set only changes the date
                            // fields, so the time of day it already carried stays in the stored
                            // value.
                            long milliseconds = calendar.getTimeInMillis();
                            // The seconds are stored as an int in preferences but written as a
                            // long to the user record.
                            long seconds = milliseconds/1000;
                            int calculatedAge = getAge(milliseconds);
                            APIS.USER_DEFAULTS.setBool(APIS.STRINGS.set_Age, true, BirthdayPickerActivity.this);
                            APIS.USER_DEFAULTS.setInt(APIS.STRINGS.age, calculatedAge, BirthdayPickerActivity.this);
                            APIS.USER_DEFAULTS.setInt(APIS.STRINGS.ageTimeStamp, (int) seconds, BirthdayPickerActivity.this);
                            Integer currentUserId = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.currentUser,BirthdayPickerActivity.this);
                            // A user id of 0 is treated as no signed-in user, so nothing is
                            // written remotely.
                            if(!currentUserId.equals(0)){
                                APIS.REFERENCES.databaseSpecificUser(currentUserId).child("age").setValue(seconds);
                            }
                            // The activity closes only after a confirmed choice; pressing Nein
                            // leaves it open for another pick.
                            finish();
                        })
                        .setNegativeButton("Nein", null)
                        .show();
            } else {
                Toast.makeText(BirthdayPickerActivity.this, "Bitte wähle deinen Geburtstag aus", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * Example: if the birth date is on day 200 of a year 30 years back and today is day 150, the
     * difference of 30 is reduced to 29 because this year's birthday has not come yet.
     */
    public static int getAge(long dateOfBirth) {
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(dateOfBirth);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return age;
    }
    /**
     * Applies the same rule as getAge but works from the picker fields, so the dialog shows the
     * age before anything is saved.
     */
    private String getAgeText(int year,int month,int day) {
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        // month is one-based here, Calendar expects zero-based
        birthDate.set(year,month - 1,day);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return String.valueOf(age);
    }

}
