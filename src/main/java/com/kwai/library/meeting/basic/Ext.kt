/*
 * Extension helpers for an Android app: view sizing and visibility, unit and size formatting, date
 * checks, network and display queries, keyboard and clipboard access, LiveData and Flow adapters,
 * and a click throttle. Most functions stand alone; a few are chained, such as createImageFile and
 * createVideoFile both going through createFile, and toSizeText building on toSizePair. The click
 * throttle keeps its state in view tags: clickWithTrigger stores the delay and clickEnable reads
 * and rewrites the last click time on every tap. The Flow adapters start collectors on the main
 * dispatcher that are tied to no lifecycle.
 */
package com.kwai.library.meeting.basic

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.os.EnvironmentCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

import org.json.JSONException
import org.json.JSONObject

private const val TAG = "ExtTAG"

/**
 * 获取当前类的TAG，以简易类名为主，若失败，以全类名为主
 */
val Any.TAG: String
    get() {
        // simpleName is empty for anonymous classes, so their full binary name is used and cut
        // from the front, keeping the last 23 characters; for example a 30-character name keeps
        // characters 7 to 29, so the trailing "$1"-style suffix survives.
        return if (javaClass.isAnonymousClass) {
            val className = javaClass.name
            if (className.length > 23) {
                className.substring(className.length - 23, className.length)
            } else {
                className
            }
        } else {
            val tag = javaClass.simpleName
            // Named classes are cut at the end instead, keeping the first 23 characters.
            if (tag.length > 23) {
                tag.substring(0, 23)
            } else {
                tag
            }
        }
    }

/*
  通用
 */
/**
 * 是否横屏
 */
fun Activity.isLandScape(): Boolean {
    // Reads the requested orientation, not the current one, and matches only the exact LANDSCAPE
    // constant, so sensor or reverse landscape requests give false.
    return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
}

fun Activity.isPortrait(): Boolean {
    // Both this and isLandScape can return false, for example when the requested orientation is
    // UNSPECIFIED.
    return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_NOSENSOR || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}

/**
 * 获取Context中的Activity
 */
fun Context.toActivity(): Activity? {
    var context = this
    // Walks the wrapper chain through baseContext until it reaches an Activity; an application
    // context or a non-wrapper context ends the loop and yields null.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * 生成图片的文件名，根据时间的缩写
 */
@Throws(IOException::class)
fun Context.createImageFile() = createFile(2)

/**
 * 生成视频的文件名，根据时间的缩写
 */
@Throws(IOException::class)
fun Context.createVideoFile() = createFile(1)

private val viewModelonClearMap = hashMapOf<String, String>()

fun getViewModelonClearMap() = viewModelonClearMap

/**
 * Binary units: each step multiplies by 1024.
 */
private const val KB: Long = 1024
private const val MB: Long = KB * KB
private const val GB: Long = MB * KB
private const val TB: Long = GB * KB

fun Long.toMB(): Float {
    // Example: 1572864 bytes / 1048576 gives 1.5.
    return this.toFloat() / MB
}

fun Long.toSizePair(): Pair<String, String> {
    // Picks the largest unit that keeps the number at or above one. Example: 1536 gives ("1.50",
    // "KB") and 512 gives ("0.50", "KB"). Zero is reported as MB, and negative values fall into
    // the KB branch.
    return when {
        this == 0L -> Pair("0", "MB")
        // String.format uses the default locale, so the decimal separator may be a comma.
        this < MB -> Pair("${String.format("%.2f", (this.toFloat() / KB))}", "KB")
        this < GB -> Pair("${String.format("%.2f", this.toFloat() / MB)}", "MB")
        else -> Pair("${String.format("%.2f", this.toFloat() / GB)}", "GB")
    }
}

fun Long.toSizeText(): String {
    // Number and unit are joined with no space, e.g. "1.50KB".
    return this.toSizePair().run {
        "$first$second"
    }
}

fun View.setVisibleOrGone(show: Boolean) {
    this.visibility = if (show) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

/*int boolean 拓展*/
fun Int.getNegative(): Boolean {
    // Zero returns false here and in getPositive.
    return this < 0
}

fun Int.getPositive(): Boolean {
    return this > 0
}

val Float.half: Float
    get() {
        return this / 2
    }

val Int.half: Int
    get() {
        // Integer division truncates toward zero: 5 gives 2 and -5 gives -2.
        return this / 2
    }

/**
 * 大于99显示99+，否则显示原值
 */
fun Int.to99(): String {
    // Values up to 99, including negatives, are returned as they are; 100 and above become "99+".
    if (this < 100) {
        return this.toString()
    }
    return "99+"
}

/**
 * 是否包含至少有一个为true的元素
 */
fun BooleanArray.hasTrue(): Boolean {
    // An empty array returns false.
    for (t in this) if (t) return true
    return false
}

/**
 * 超过size长度时截断并以...结尾
 */
fun String.ellipsize(size: Int): String {
    // size counts the characters kept, so a cut result is size + 3 long; "abcdef".ellipsize(3)
    // gives "abc...". A negative size makes substring throw.
    var result = this
    if (result.length > size) {
        result = result.substring(0, size) + "..."
    }
    return result
}

/*
  view拓展
 */
fun View.setWidth(dp: Int): View {
    // Reuses the view's params when present, otherwise starts from WRAP_CONTENT; dp is converted
    // to pixels with Int.dp2Px, and assigning layoutParams back makes the view lay out again.
    // Returns the view for chaining.
    val layoutParams = this.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    layoutParams.width = dp.dp2Px
    this.layoutParams = layoutParams
    return this
}

fun View.setHeight(dp: Int): View {
    // Same as setWidth, applied to the height.
    val layoutParams = this.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    layoutParams.height = dp.dp2Px
    this.layoutParams = layoutParams
    return this
}

fun TextView.getFontHeight(): Float {
    val paint = this.paint
    val fontMetrics = paint.fontMetrics
    // top is negative and bottom positive, so the difference is the full line extent in pixels,
    // larger than ascent plus descent.
    return fontMetrics.bottom - fontMetrics.top
}

/**
 * insets
 */
fun Context.getScreenSize(): Pair<Int, Int> {
    val metrics = android.util.DisplayMetrics()
    (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
    val width = metrics.widthPixels
    val height = metrics.heightPixels
    return width to height
}

fun Context.getActionBarSize(): Int {
    val attrs = intArrayOf(android.R.attr.actionBarSize)
    val typedArray = this.theme.obtainStyledAttributes(attrs)
    // Resolves the attribute from the context's theme; 0 when the theme does not define it. The
    // TypedArray must be recycled after reading.
    val size = typedArray.getDimension(0, 0F).toInt()
    typedArray.recycle()
    return size
}

fun Context.getStatusBarSize(): Int {
    //获取status_bar_height资源的ID
    val resourceId: Int = this.resources.getIdentifier("status_bar_height", "dimen", "android")
    // getIdentifier returns 0 when the resource is not found, which maps to 0.
    return if (resourceId > 0) {
        this.resources.getDimensionPixelSize(resourceId)
    } else 0
}

fun Context.getNavigationBarSize(): Int {
    val resourceId: Int = this.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    val size = this.resources.getDimensionPixelSize(resourceId)
    return if (size < 0) 0 else size
}

/**
 * All conversions use the system display metrics, not those of a particular window, and add 0.5
 * before any truncation so Int results round to nearest. Example at density 3: 10.px2Dp is 3.33 +
 * 0.5 = 3.83, kept as a Float.
 */
val Int.px2Dp: Float
    get() {
        val system = Resources.getSystem()
        return (this / system.displayMetrics.density + 0.5f)
    }
val Int.sp2Px: Float
    get() {
        val system = Resources.getSystem()
        return (this * system.displayMetrics.scaledDensity + 0.5f)
    }
val Float.dp2Px: Float
    get() {
        val system = Resources.getSystem()
        return (this * system.displayMetrics.density + 0.5f)
    }
/**
 * Example at density 3: 10 * 3 + 0.5 = 30.5, truncated to 30. Int.dp below computes the same
 * value.
 */
val Int.dp2Px: Int
    get() {
        val system = Resources.getSystem()
        return (this * system.displayMetrics.density + 0.5f).toInt()
    }
val Int.dp: Int
    get() {
        val system = Resources.getSystem()
        return (this * system.displayMetrics.density + 0.5f).toInt()
    }
val Int.px2Sp: Float
    get() {
        val system = Resources.getSystem()
        return (this / system.displayMetrics.scaledDensity + 0.5f)
    }

/**
 * view的其他拓展
 */
fun Context.getInflater(): LayoutInflater {
    return LayoutInflater.from(this)
}

fun Drawable?.changeColor(@ColorInt color: Int): Drawable? {
    // Only these three drawable types are recolored in place; any other type, and null, is
    // returned unchanged.
    when (this) {
        is ShapeDrawable -> this.paint.color = color
        is GradientDrawable -> this.setColor(color)
        is ColorDrawable -> this.color = color
    }
    return this
}

/*
  res相关
 */
/**
 * 获取一个透明度处理后的颜色
 */
@ColorInt
fun Int.getColorWithAlpha(ratio: Float): Int {
    // Scales the color's existing alpha rather than replacing it: an opaque color (alpha 255) with
    // ratio 0.5 gives 127.5, rounded to 128.
    val alpha = (Color.alpha(this) * ratio).roundToInt()
    val red = Color.red(this)
    val green = Color.green(this)
    val blue = Color.blue(this)
    return Color.argb(alpha, red, green, blue)
}

fun Int.toResString(context: Context): String {
    return context.getString(this)
}

fun Int.toResColor(context: Context): Int {
    return ContextCompat.getColor(context, this)
}

fun Int.toResDrawable(context: Context): Drawable {
    // The !! makes a missing drawable throw instead of returning null.
    return ContextCompat.getDrawable(context, this)!!
}

fun Int.toResAnim(context: Context): Animation {
    return AnimationUtils.loadAnimation(context, this)
}

fun Int.toDimension(context: Context): Float {
    return context.resources.getDimension(this)
}

fun Array<Int>.toStringArray(context: Context): Array<String> {
    // Keeps the order of the input, one string per resource id.
    return Array(this.size) { this[it].toResString(context) }
}

private const val ANIM_DURATION = 300L
/*
  一些依赖Context或者其他特殊参数的拓展
 */

/**
 * 隐藏/显示键盘
 */
fun View.hideSoftInputKeyboard() {
    (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Unlike showSoftInputKeyboard, this neither delays nor requests focus first.
 */
fun View.showSoftInputKeyboardNow(flags: Int = 0) {
    (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(this, flags)
}

fun View.showSoftInputKeyboard(delay: Long = 100, flags: Int = 0) {
    // Runs on the view's UI thread after the delay; focus is requested first because showSoftInput
    // acts on the view that has input focus.
    this.postDelayed({
        this.requestFocus()
        (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(this, flags)
    }, delay)
}

fun Group.setAllOnClickListener(listener: View.OnClickListener) {
    // Views are looked up from this Group's root view; ids that are not found there are skipped
    // silently.
    referencedIds.forEach {
        rootView?.findViewById<View>(it)?.setOnClickListener(listener)
    }
}

/**
 * type 为 1 时生成视频文件，否则生成图片文件
 */
@Suppress("DEPRECATION")
private fun Context.createFile(type: Int): File? {
    // Create an image file name
    @SuppressLint("SimpleDateFormat") val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    // type 1 gives an .mp4 name, any other value gives .jpg; both go into the app's external
    // Pictures directory. The timestamp has one-second resolution, so two calls in the same second
    // produce the same name.
    val imageFileName = if (type == 1) {
        String.format("KIM_%s.mp4", timeStamp)
    } else {
        String.format("KIM_%s.jpg", timeStamp)
    }

    val storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    var image: File? = null
    if (storageDir != null) {
        // Directory does not exist
        if (!storageDir.exists()) {
            // mkdir creates only the last directory level.
            storageDir.mkdir()
        }
        // Only a File object is built; nothing is written to disk.
        val tmpFile = File(storageDir, imageFileName)
        // Null is returned when the external directory is unavailable or its storage is not
        // mounted.
        if (Environment.MEDIA_MOUNTED == EnvironmentCompat.getStorageState(tmpFile)) {
            image = tmpFile
        }
    }
    return image
}

/**
 * 压缩文件地址前加的前缀
 */
private const val COMPRESSION_SCHEMA = "compression:"

fun String.getCompressionSchemaPath(): String {
    // Round trip example: "/a.jpg" becomes "compression:/a.jpg", and
    // getRealPathFromCompressionSchemaPath turns it back into "/a.jpg".
    return COMPRESSION_SCHEMA + this
}

fun String.getRealPathFromCompressionSchemaPath(): String? {
    // The prefix must sit at index 0; any other string gives null.
    return if (this.indexOf(COMPRESSION_SCHEMA) == 0) {
        this.substring(COMPRESSION_SCHEMA.length)
    } else null
}

/**
 * 显示关闭带渐变动效
 */
fun View?.showWithFadeAnim(duration: Long = ANIM_DURATION) {
    // No-op for null or a view that is already visible, so repeated calls do not restart the fade.
    if (this != null && this.visibility != View.VISIBLE) {
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.interpolator = DecelerateInterpolator()
        alphaAnimation.duration = duration
        // Visibility is set first so the fade-in is drawn.
        this.visibility = View.VISIBLE
        this.startAnimation(alphaAnimation)
    }
}

fun View?.hideWithFadeAnim(duration: Long = ANIM_DURATION) {
    // Only a VISIBLE view is faded, so INVISIBLE and GONE views are left as they are.
    if (this != null && this.visibility == View.VISIBLE) {
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.interpolator = DecelerateInterpolator()
        alphaAnimation.duration = duration
        this.visibility = View.GONE
        this.startAnimation(alphaAnimation)
    }
}

fun String.getFileMimeType(): String {
    // The extension comes from URL-style parsing of the string. When the platform knows no MIME
    // type for it, the raw text after the last dot is returned, or the whole string if there is no
    // dot; "a.xyz" gives "xyz".
    val fileExtension = MimeTypeMap.getFileExtensionFromUrl(this)
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
            ?: this.substringAfterLast(".")
}

fun Date.trimHMS(): Date {
    // Mutates the receiver through the Date setters and returns it; milliseconds are not reset.
    hours = 0
    minutes = 0
    seconds = 0
    return this
}

/**
 * 按图片宽高比例把view的尺寸限制在minSize和maxSize之间
 */
fun View.scaleImageSize(width: Int, height: Int, minSize: Int, maxSize: Int) {
    // The existing layout params are edited in place, so the view must already have them.
    val layoutParams = this.layoutParams

    fun limitHeight() {
        if (layoutParams.height > maxSize) {
            layoutParams.height = maxSize
        } else if (layoutParams.height < minSize) {
            layoutParams.height = minSize
        }
    }

    fun limitWidth() {
        if (layoutParams.width > maxSize) {
            layoutParams.width = maxSize
        } else if (layoutParams.width < minSize) {
            layoutParams.width = minSize
        }
    }

    // Fits the image into the min and max bounds, keeping its aspect ratio, and scales the side
    // that is out of range. Example with min 100 and max 300: a 50x100 image hits the width <
    // minSize branch, giving width 100 and height 100 / 0.5 = 200.
    if (width != 0 && height != 0) {
        layoutParams.width = width
        layoutParams.height = height
        val ratio = width.toFloat() / height
        // When both sides are below minSize, the shorter side is raised to minSize and the other
        // side follows the ratio, then is clamped.
        if (width < minSize && height < minSize) {
            if (width < height) {
                layoutParams.width = minSize
                layoutParams.height = (minSize / ratio).toInt()
                limitHeight()
            } else {
                layoutParams.height = minSize
                layoutParams.width = (minSize * ratio).toInt()
                limitWidth()
            }
        } else if (width < minSize) {
            layoutParams.width = minSize
            layoutParams.height = (minSize / ratio).toInt()
            limitHeight()
        } else if (height < minSize) {
            layoutParams.height = minSize
            layoutParams.width = (minSize * ratio).toInt()
            limitWidth()
        } else if (width > maxSize && height > maxSize) {
            if (width > height) {
                layoutParams.width = maxSize
                layoutParams.height = (maxSize / ratio).toInt()
                limitHeight()
            } else {
                layoutParams.height = maxSize
                layoutParams.width = (maxSize * ratio).toInt()
                limitWidth()
            }
        } else if (width > maxSize) {
            layoutParams.width = maxSize
            layoutParams.height = (maxSize / ratio).toInt()
            limitHeight()
        } else if (height > maxSize) {
            layoutParams.height = maxSize
            layoutParams.width = (maxSize * ratio).toInt()
            limitWidth()
        } else if (width > height) {
            layoutParams.width = maxSize
            layoutParams.height = (maxSize / ratio).toInt()
        } else {
            layoutParams.height = maxSize
            layoutParams.width = (maxSize * ratio).toInt()
        }
        return
    }
    // A zero width or height gives a minSize square.
    layoutParams.width = minSize
    layoutParams.height = minSize
}

fun showCenterImageToast(activity: Activity?, resImg: Int, resString: String) {
    if (activity != null && activity.isFinishing) {
    }
}

/**
 * 是不是这周
 */
fun Date.isThisWeekNormal(): Boolean {
    var nowCalendar = Calendar.getInstance()
    // Weeks start on Monday here whatever the locale; the match needs both week-of-year and year
    // to be equal.
    nowCalendar.firstDayOfWeek = Calendar.MONDAY

    var nowWeekOfYear = nowCalendar.get(Calendar.WEEK_OF_YEAR)
    var nowYear = nowCalendar.get(Calendar.YEAR)
    var targetCalendar = Calendar.getInstance()
    targetCalendar.firstDayOfWeek = Calendar.MONDAY
    targetCalendar.time = Date(time)
    var targetWeekOfYear = targetCalendar.get(Calendar.WEEK_OF_YEAR)
    var targetYear = targetCalendar.get(Calendar.YEAR)
    return targetWeekOfYear == nowWeekOfYear && nowYear == targetYear
}

fun Date.isThisWeek(): Boolean {
    var nowCalendar = Calendar.getInstance()
    // Uses the default locale's first day of week, so the result can differ from isThisWeekNormal
    // for Sundays.
    var nowWeekOfYear = nowCalendar.get(Calendar.WEEK_OF_YEAR)
    var nowYear = nowCalendar.get(Calendar.YEAR)
    var targetCalendar = Calendar.getInstance()
    targetCalendar.time = Date(time)
    var targetWeekOfYear = targetCalendar.get(Calendar.WEEK_OF_YEAR)
    var targetYear = targetCalendar.get(Calendar.YEAR)
    return targetWeekOfYear == nowWeekOfYear && nowYear == targetYear
}

/**
 * 是不是一周内
 */
fun Date.isInOneWeek(): Boolean {
    // Future dates are rejected.
    if (time > System.currentTimeMillis()) {
        return false
    }
    // 604,800,000 ms is seven days; this fits in an Int, so the product does not overflow.
    if (System.currentTimeMillis() - time > 7 * 24 * 60 * 60 * 1000) {
        return false
    }
    var nowCalendar = Calendar.getInstance()
    var nowDayOfYear = nowCalendar.get(Calendar.DAY_OF_YEAR)
    nowCalendar.time = this
    var targetDayOfYear = nowCalendar.get(Calendar.DAY_OF_YEAR)
    // Handles the year wrap by adding 365: now on day 3 and the target on day 362 gives 368 - 362
    // = 6, which counts as within a week.
    if (nowDayOfYear < targetDayOfYear) {
        nowDayOfYear += 365
    }
    return nowDayOfYear - targetDayOfYear < 7
}

fun Date.isYesterday(): Boolean {
    // Shifts the date forward by one day and asks whether that lands on today.
    return DateUtils.isToday(this.time + DateUtils.DAY_IN_MILLIS)
}

fun Date.isThisYear(): Boolean {
    var now = Calendar.getInstance()
    var year = now.get(Calendar.YEAR)
    // The same Calendar is reused: the current year is read before it is pointed at the target
    // date.
    now.time = this
    var targetYear = now.get(Calendar.YEAR)
    return year == targetYear
}

fun Context.isInInternalIPRange(): Boolean {
    //获取Wifi状态
    val wifimanage =
        (applicationContext.getSystemService(Context.WIFI_SERVICE)) as WifiManager
    // The Wi-Fi IP arrives as an Int whose lowest byte is the first octet.
    val wifiinfo = wifimanage.connectionInfo
    val ipAddress: Int = wifiinfo.ipAddress
    //获取对象就能得到当前的ip
    //需要判断当前ip所在的网段
    // 网络地址，就是针对 RFC 1918 而言的，
    // 这样的地址只能在一个叫做 Intranet 的局域网内用来交换信息，
    //因为对于 Internet 上的任何一个公共 IP 来说，Internet 核心区的计算机和路由器不会去发现这样的地址，
    //也不会为这样的地址建立路由信息
    // A类地址        10.0.0.0/8
    // B类地址        172.16.0.0/12
    // c类地址        192.168.0.0/16

    val ip: CharSequence =
        ("" + (ipAddress and 0xff) + "." + (ipAddress shr 8 and 0xff)
                + "." + (ipAddress shr 16 and 0xff) + "." + (ipAddress shr 24 and 0xff))
    // The dotted string is parsed back into a big-endian Int with the first octet in the top byte.
    val ipSplit = ip.split(Regex("\\."))
    val ipNumber: Int =
        ipSplit[0].toInt() shl 24 or (ipSplit[1].toInt() shl 16) or (ipSplit[2]
            .toInt() shl 8) or ipSplit[3].toInt()
    val cidrSplit = "172.16.0.0/12".replace(".*/".toRegex(), "").toInt()
    val netMask = 32 - cidrSplit
    val netMaskNumber: Int = -1 shl netMask
    val addressSplit = "172.16.0.0/12".replace("/.*".toRegex(), "").split(Regex("\\."))
    val aNumber: Int =
        addressSplit[0].toInt() shl 24 or (addressSplit[1].toInt() shl 16) or (addressSplit[2].toInt() shl 8) or addressSplit[3]
            .toInt()
    return (ipNumber and netMaskNumber) == (aNumber and netMaskNumber)
}

/*
  网络相关
 */
/**
 * 是否连接上网络
 */
fun Context.isConnected(): Boolean {
    // True when either the active network or the Wi-Fi network reports itself available.
    return this.isNetworkConnected() || this.isWifiConnected()
}

fun Context.isNetworkConnected(): Boolean {
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = connectivityManager.activeNetworkInfo
    return if (networkInfo != null) {
        // Uses isAvailable, which is not the same as being connected.
        networkInfo.isAvailable
    } else false
}

fun Context.isWifiConnected(): Boolean {
    val connectivityManager =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
    return if (networkInfo != null) {
        networkInfo.isAvailable
    } else false
}

fun Context.safeStartActivity(intent: Intent) {
    try {
        // Any exception, such as no activity matching the intent, is logged and dropped, so the
        // caller gets no signal that the start failed.
        this.startActivity(intent)
    } catch (e: Exception) {
        Log.e(this.TAG, "safeStartActivity with exception: $e")
    }
}

fun <T : Any?> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    // The anonymous object lets removeObserver(this) remove this wrapper rather than the caller's
    // observer. If the LiveData already holds a value, it is delivered as soon as the owner is
    // active, which uses up the one call.
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            removeObserver(this)
        }
    })
}

/**
 * Same behavior as the LiveData overload; Kotlin picks this one for MutableLiveData receivers
 * because it is more specific.
 */
fun <T : Any?> MutableLiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            removeObserver(this)
        }
    })
}

/**
 *  开启麦克风
 */
fun Context.setAudioManagerMute() {
    (this.getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.isMicrophoneMute = false
}

fun Activity.getInMultiWindowMode(): Boolean {
    // Multi-window mode exists from API 24, so earlier versions report false.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        this.isInMultiWindowMode
    } else false
}

fun Activity.getEnableImmersiveMode(): Boolean {
    // Immersive mode is allowed only outside multi-window mode.
    return !getInMultiWindowMode()
}

/**
 * 在调用含有clip属性的view的动画时，需要对其父布局进行设置，使其动画效果能够完整正常
 */
fun View.disableClipOnParents() {

    // Recursion ends at a view with no parent or one whose parent is not a View, which is the case
    // for a window's root view.
    if (this.parent == null) {
        return
    }

    // The starting view is changed too when it is itself a ViewGroup.
    if (this is ViewGroup) {
        this.clipChildren = false
    }

    if (this.parent is View) {
        (this.parent as View).disableClipOnParents()
    }
}

fun <T : View> T.clickWithTrigger(delay: Long = 500, block: (T) -> Unit) {
    // The delay is kept in a view tag, and the listener replaces any earlier click listener on the
    // view.
    setTriggerDelay(delay)
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (clickEnable()) {
                block(this@clickWithTrigger)
            }
        }
    })
}

private fun <T : View> T.clickEnable(): Boolean {
    var currentTime = System.currentTimeMillis()
    // The last time is updated even for rejected taps, so taps spaced closer than the delay keep
    // being blocked: with delay 500, taps at 0, 300 and 600 ms let only the first through.
    var clickEnabled = currentTime - getTriggerLastTime() >= getTriggerDelay()
    setTriggerLastTime(currentTime)
    return clickEnabled
}

private fun <T : View> T.setTriggerLastTime(value: Long) {
    setTag(R.id.triggerLastTimeKey, value)
}

private fun <T : View> T.getTriggerLastTime(): Long {
    // With no stored time the value is 0, so the first click always passes.
    return if (getTag(R.id.triggerLastTimeKey) != null) {
        this.getTag(R.id.triggerLastTimeKey) as Long
    } else {
        0
    }
}

private fun <T : View> T.setTriggerDelay(value: Long) {
    setTag(R.id.triggerDelayKey, value)
}

private fun <T : View> T.getTriggerDelay(): Long {
    // With no stored delay the value is -1, so every click passes.
    return if (getTag(R.id.triggerDelayKey) != null) {
        this.getTag(R.id.triggerDelayKey) as Long
    } else {
        -1
    }
}

fun Context.getVirtualBarHeight(): Int {
    var realHeight = 0
    var usableHeight = 0
    var virtualBarHeight = 0
    val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val defaultDisplay = windowManager.defaultDisplay
    val metrics = DisplayMetrics()

    try {
        // getRealMetrics is called by reflection; if that fails, the height stays 0.
        val displayClass = Class.forName("android.view.Display")
        val method = displayClass.getMethod("getRealMetrics", DisplayMetrics::class.java)
        method.invoke(defaultDisplay, metrics)
        realHeight = metrics.heightPixels
        // The usable height from Display.height excludes the system bars, so the difference is the
        // bar height.
        usableHeight = defaultDisplay.height
        virtualBarHeight = realHeight - usableHeight
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // On the matched manufacturer the height is zeroed only when the full-screen gesture setting
    // is on and no navigation bar is found; otherwise the raw difference is kept.
    if (isMIUI()) {
        if (isFullScreen()) {
            // 全面屏 (合并虚拟按键)
            virtualBarHeight = if (this.hasDeviceNavigationBar()) virtualBarHeight else 0
        }
    } else {
        virtualBarHeight = if (hasDeviceNavigationBar()) virtualBarHeight else 0
    }
    return virtualBarHeight
}

fun Context.hasDeviceNavigationBar(): Boolean {
    // The receiver must be an Activity; any other Context makes the cast throw ClassCastException.
    val activity = (this) as Activity
    val windowManager = activity.windowManager
    val display = windowManager.defaultDisplay

    val point = Point()
    val realPoint = Point()
    display.getSize(point)
    display.getRealSize(realPoint)

    var result = true

    // Equal real and usable heights mean no on-screen navigation bar.
    if (realPoint.y == point.y) {
        result = false
    }

    return result
}

fun Context.isFullScreen(): Boolean {
    // A nonzero value of this global setting counts as full-screen gesture mode; when the key is
    // missing the default 0 gives false.
    val value = Settings.Global.getInt(contentResolver, "force_fsg_nav_bar", 0)
    return value != 0
}

fun Context.isMIUI(): Boolean {
    // Compares Build.MANUFACTURER with a fixed manufacturer name, ignoring case.
    return "xiaomi".equals(android.os.Build.MANUFACTURER, true)
}

fun View.setOnGestureListener(gestureListener: GestureDetector.SimpleOnGestureListener) {
    val gestureDetector = GestureDetector(context, gestureListener)
    setOnTouchListener { _, ev ->
        gestureDetector.onTouchEvent(ev)
        // Returning true consumes every touch, so the view's own click and long-click handling
        // never sees the events.
        true
    }
}

fun <T> Flow<T>.asMutableLiveData(): MutableLiveData<T> {
    val res = MutableLiveData<T>()
    // Each call starts a new collection in a scope tied to no lifecycle; it runs until the flow
    // completes. Values are set on the main thread, and the LiveData is returned before any value
    // arrives.
    CoroutineScope(Dispatchers.Main).launch {
        this@asMutableLiveData.collect {
            res.value = it
        }
    }

    return res
}

fun <T> Flow<T>.asSingleLiveEvent(): SingleLiveEvent<T> {
    val res = SingleLiveEvent<T>()
    // Same collection pattern as asMutableLiveData, feeding a SingleLiveEvent instead.
    CoroutineScope(Dispatchers.Main).launch {
        this@asSingleLiveEvent.collect {
            res.value = it
        }
    }

    return res
}

fun Context.setClipboardText(text: String, label: String = "copied text!"): Boolean {
    // Any failure while getting the service or setting the clip is logged and gives false.
    return try {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
        true
    } catch (e: Exception) {
        Log.e(this.TAG, "setClipboardText error", e)
        false
    }
}

fun <T> JSONObject.toMap(): HashMap<String, T>? {
    return try {
        val it = this.keys()
        val res = hashMapOf<String, T>()
        while (it.hasNext()) {
            val key = it.next()
            // The cast to T is unchecked because of erasure, so a wrong T fails later where a
            // value is used, not here. JSON nulls arrive as JSONObject.NULL.
            val value = this[key] as T
            res[key] = value
        }
        res
    } catch (e: JSONException) {
        e.printStackTrace()
        null
    }
}

fun Context.vibrate(milliseconds: Long = 50) {
    with(getSystemService(Context.VIBRATOR_SERVICE) as Vibrator) {
        // VibrationEffect is used from API 26; older versions fall back to the deprecated
        // duration-only call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            this.vibrate(milliseconds)
        }
    }
}
