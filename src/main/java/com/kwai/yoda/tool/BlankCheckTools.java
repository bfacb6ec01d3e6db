/*
 * Renders a WebView into an ARGB_8888 bitmap, either from its recorded Picture or by scrolling and
 * drawing it strip by strip. It then scores a bitmap by sampling every eighth pixel in both
 * directions: grayScale returns the variance of the sampled gray values, and histGray returns the
 * share of the most common gray level. A single-colour image therefore scores 0 and 1.0
 * respectively. The capture methods return null when a size is not positive, and the scoring
 * methods treat null as a single-colour image (0 and 1.0).
 */
package com.kwai.yoda.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.webkit.WebView;

public class BlankCheckTools {
  /**
   * WebView切成图片
   */
  public static Bitmap captureWebView(WebView mWebView) {
    Picture snapShot = mWebView.capturePicture();
    Bitmap bmp = null;
    int width = snapShot.getWidth();
    int height = snapShot.getHeight();
    // Zero width or height yields null, because Bitmap.createBitmap rejects an empty size.
    if (width > 0 && height > 0) {
      bmp = Bitmap
          .createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bmp);
      snapShot.draw(canvas);
    }
    return bmp;
  }

  /**
   * WebView调用内部自身切图
   */
  public static Bitmap captureView(WebView mWebView) {
    // Full page height in pixels is the content height times the current scale, e.g. 1000 * 1.5 =
    // 1500.
    int captureHeight = (int) (mWebView.getContentHeight() * mWebView.getScale());
    int captureWidth = mWebView.getWidth();
    int previewHeight = mWebView.getHeight();
    Bitmap bitmap = null;
    if (captureWidth > 0 && captureHeight > 0 && previewHeight > 0) {
      bitmap = Bitmap.createBitmap(captureWidth, captureHeight, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      int scrollY = captureHeight;
      int scrollX = 0;
      // Draws bottom-up in strips of view height; with height 1500 and view 600, scrollY goes 900
      // (clip 900..1500), 300 (300..900), then 0 (0..600, redrawing 300..600), and the loop ends
      // once scrollY reaches 0.
      while (scrollY > 0) {
        if (scrollY < previewHeight) {
          scrollY = 0;
        } else {
          scrollY = scrollY - previewHeight;
        }
        // The clip confines each draw to the strip just scrolled to, and save/restore drops that
        // clip before the next strip.
        canvas.save();
        canvas.clipRect(0, scrollY, captureWidth, scrollY + previewHeight);
        mWebView.scrollTo(scrollX, scrollY);
        mWebView.draw(canvas);
        canvas.restore();
      }
    }
    return bitmap;
  }

  /**
   * 方差 算法
   */
  public static double grayScale(Bitmap bmp) {
    if (bmp == null) {
      return 0;
    }

    int width = bmp.getWidth();
    int height = bmp.getHeight();
    if (width > 0 && height > 0) {
      int pixels = 0;
      // With a step of 8, a 100x50 bitmap samples columns 0..96 (13) and rows 0..48 (7), giving 91
      // samples.
      int pixel = 8;//隔(n-1)个像素点采集一次数据
      // Sized for every pixel, but only the sampled indices are written and read back.
      double[] pixels_x = new double[width * height];
      int r = 0;
      int g = 0;
      int b = 0;
      // 采样得到图片像素的灰度值
      double sum_gray_value = 0.0;
      for (int y = 0; y < height; y += pixel) {
        for (int x = 0; x < width; x += pixel) {
          int mPixel = bmp.getPixel(x, y);
          r = Color.red(mPixel);
          g = Color.green(mPixel);
          b = Color.blue(mPixel);
          // The weights sum to 1, so gray stays within 0..255.
          double gray_value = 0.299 * r + 0.587 * g + 0.114 * b;
          pixels_x[y * width + x] = gray_value;
          sum_gray_value = sum_gray_value + gray_value;
          pixels++;
        }
      }

      //对比
      double mean = sum_gray_value / pixels;
      // The divisor pixels is at least 1 here, because width and height are positive and (0,0) is
      // always sampled; the variance covers the same sampled points.
      double variance = 0.0;
      for (int y = 0; y < height; y += pixel) {
        for (int x = 0; x < width; x += pixel) {
          double gray_value = pixels_x[y * width + x];
          variance += (gray_value - mean) * (gray_value - mean);
        }
      }
      variance = variance / pixels;
      return variance;
    } else {
      return 0;
    }
  }

  /**
   * 得出出现最多的灰度值所占的比例
   */
  public static double histGray(Bitmap copy) {
    if (copy == null) {
      return 1.0f;
    }
    int widthOrg = copy.getWidth();
    int heightOrg = copy.getHeight();

    if (widthOrg > 0 && heightOrg > 0) {
      int[] pixels = new int[256];
      int pixelCount = 0;
      int pixel = 8;//隔(n-1)个像素点采集一次数据

      for (int y = 0; y < heightOrg; y += pixel) {
        for (int x = 0; x < widthOrg; x += pixel) {
          int color = copy.getPixel(x, y);

          int r = Color.red(color);
          int g = Color.green(color);
          int b = Color.blue(color);

          // The weights sum to 1, so the truncated gray stays within 0..255 and indexes the
          // 256-slot histogram directly.
          int gray = (int) ((r * 0.299) + (g * 0.587) + (b * 0.114));

          pixels[gray]++;

          pixelCount++;
        }
      }

      int maxPixelCount = -1;
      for (int i = 0; i < 256; i++) {
        if (maxPixelCount < pixels[i]) {
          maxPixelCount = pixels[i];
        }
      }
      // This is the share of samples at the most frequent level, e.g. 80 of 91 samples at one gray
      // gives about 0.88.
      return maxPixelCount * 1.0 / pixelCount;
    }
    return 1.0f;
  }
}
