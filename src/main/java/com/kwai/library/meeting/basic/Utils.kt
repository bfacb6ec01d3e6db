/*
 * Stateless helpers, all in the companion object and called as Utils.method(...): a per-region
 * phone number check, soft keyboard show and hide for a view, an hours:minutes:seconds formatter,
 * a launcher for this app's system settings page, a check that the top task holds one activity,
 * and a formatter that spaces characters in groups of three.
 */
package com.kwai.library.meeting.basic

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.velbeno.utility.CollectionUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

class Utils {
    companion object{
        /**
         * Each pattern is applied with Matcher.matches(), which must cover the whole trimmed
         * number, so these fix an exact length: this one needs a 1 followed by ten digits, and the
         * fallback below needs exactly fifteen digits.
         */
        private const val REGEX_PHONE_NUMBER_CHINA = "^1\\d{10}"
        private const val REGEX_PHONE_NUMBER_HONG_KONG = "^[5679]\\d{7}"
        private const val REGEX_PHONE_NUMBER_MACAO = "^6\\d{7}"
        private const val REGEX_PHONE_NUMBER_TAIWAN = "^9\\d{8}"
        private const val REGEX_PHONE_NUMBER_OTHER = "\\d{15}"

        /**
         * A null or empty code or number gives false; otherwise both are trimmed, so " +86 " with
         * "12345678901" matches, and any code other than the four listed falls back to the
         * fifteen-digit rule.
         */
        fun isPhoneNumberValid(countryCode: String?, phoneNumber: String?): Boolean {
            if (TextUtils.isEmpty(countryCode)) {
                return false
            }
            if (TextUtils.isEmpty(phoneNumber)) {
                return false
            }
            val phoneNumberTrimmed = phoneNumber?.trim()
            val pattern: Pattern
            when (countryCode?.trim()) {
                "+86" -> {
                    pattern = Pattern.compile(REGEX_PHONE_NUMBER_CHINA)
                }
                "+852" -> {
                    pattern = Pattern.compile(REGEX_PHONE_NUMBER_HONG_KONG)
                }
                "+853" -> {
                    pattern = Pattern.compile(REGEX_PHONE_NUMBER_MACAO)
                }
                "+886" -> {
                    pattern = Pattern.compile(REGEX_PHONE_NUMBER_TAIWAN)
                }
                else -> {
                    pattern = Pattern.compile(REGEX_PHONE_NUMBER_OTHER)

                }
            }
            val matcher:Matcher = pattern.matcher(phoneNumberTrimmed)
            return matcher.matches()
        }

        fun showKeyboard(view: View) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Focus is taken first so the view that asks for the keyboard is the focused one when
            // showSoftInput runs.
            view.requestFocus()
            imm.showSoftInput(view, 0)
        }

        fun hideKeyboard(view: View) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS keeps the keyboard open if the user had explicitly forced it open.
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

        fun formatDuration(ms: Long): String {
            // Hours come from ms reduced modulo one day, so whole days drop out: 3,723,000 ms
            // gives 01:02:03, and 90,061,000 ms (one day plus 1 h 1 min 1 s) gives 01:01:01; each
            // field below 10 gets a leading zero.
            val day = ms % (1000 * 60 * 60 * 24)
            val hour = day / (1000 * 60 * 60)
            val minute = ms % (1000 * 60 * 60) / (1000 * 60)
            val second = ms % (1000 * 60) / (1000)
            var sHour = (hour).toString()
            if (hour < 10) {
                sHour = "0$hour"
            }
            var sMinute = (minute).toString()
            if (minute < 10) {
                sMinute = "0$minute"
            }
            var sSecond = (second).toString()
            if (second < 10) {
                sSecond = "0$second"
            }
            return sHour + ":" + sMinute + ":" + sSecond

        }

        fun getAppDetailSettingIntent(context: Context) {
            val intent = Intent()
            // NEW_TASK lets this start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // API 9 and later open the details screen through a package: URI for this app; the
            // else-if covers every lower level, so one branch always fills the intent before
            // startActivity.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", context.packageName, null)
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.action = Intent.ACTION_VIEW
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
                intent.putExtra("com.android.settings.ApplicationPkgName", context.packageName)
            }
            context.startActivity(intent)
        }

        /**
         * Gives true only when the most recent task holds exactly one activity; an exception while
         * querying, an empty list or a null entry all give false.
         */
        fun isFirstStart(context: Context): Boolean {
            val runningTasks: List<ActivityManager.RunningTaskInfo>
            try {
                val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                runningTasks = mActivityManager.getRunningTasks(1)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            if (CollectionUtils.isEmpty<ActivityManager.RunningTaskInfo>(runningTasks)) {
                return false
            }
            val top = runningTasks[0]
            return if (top == null) false else top.numActivities == 1

        }

        // 去掉空格后每3个字符插入一个空格
        fun addSpaceByCredit(content: String): String {
            // Empty input, or input made only of spaces, returns an empty string.
            if (TextUtils.isEmpty(content)) {
                return ""
            }
            val noSpaceContent = content.replace(" ".toRegex(), "")
            if (TextUtils.isEmpty(noSpaceContent)) {
                return ""
            }
            val stringBuilder = StringBuilder()
            var i = 1
            while (i <= noSpaceContent.length) {
                // Because i counts from 1, a space follows every third character except the last:
                // "1234567" becomes "123 456 7" and "123456" becomes "123 456".
                if (i % 3 != 0 || i == noSpaceContent.length) {
                    stringBuilder.append(noSpaceContent[i - 1])
                } else {
                    stringBuilder.append(noSpaceContent[i - 1]).append(" ")
                }
                i++
            }
            return stringBuilder.toString()
        }
    }

}
