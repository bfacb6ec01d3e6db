/*
 * Collects the settings of one dialog list row through chained setters and copies them into a
 * QListAlertDialogBuilder.DialogListData in build(). Every setter returns the same builder, so
 * calls chain, and a later call overwrites an earlier one on the same field. Text and colour
 * resource ids are looked up at once through the global context, and the default main and sub text
 * colours are looked up when the builder is created. build() applies those defaults only to
 * colours whose id is still negative. It copies the sub-text fields only for style 1, and throws
 * if that style has no sub text.
 */
package com.kwai.library.widget.dialog.list

import android.content.Context
import com.kwai.library.widget.dialog.R
import com.velbeno.utility.GlobalConfig

class DialogListDataBuilder {
    /**
     * Taken from GlobalConfig when the builder is created, and every resource lookup below goes
     * through it, including the two default colours in the field initializers, so it has to be
     * usable at that moment.
     */
    private val mContext: Context = GlobalConfig.CONTEXT
    var mId = -1
    var mImageId = 0
        private set
    var mTextColor = -1
        private set
    /**
     * A value of -1 here means no main colour was chosen: build() swaps in the default colour and
     * id only while this is still below zero.
     */
    var mTextColorResId = -1
        private set
    var mIsNeedRedDot = false
        private set
    var mTextSizeResId = -1
        private set
    var mSubTextResId = -1
        private set
    var mSubTextColor = -1
        private set
    /**
     * Same rule as the main colour: while this stays below zero, build() fills in the default sub
     * text colour and its id.
     */
    var mSubTextColorRes = -1
        private set
    var mSubTextSizeRes = -1
        private set
    var mStyle = 0
        private set
    var mEditImageViewId = 0
        private set
    var mTwoRowItemHeight = 0
        private set
    /**
     * Copied into the row data unchanged, and 5 is used when no setter is called.
     */
    var mSubTextViewMarginTopDp = 5
        private set
    var mSubTextSizeAdjustView = true
        private set
    var mText: CharSequence? = null
        private set
    var mBtnText: CharSequence? = null
        private set
    var mSubText: CharSequence? = null
        private set

    private val mMainTextDefaultColorRes = R.color.dialog_text_black_color
    /**
     * Resolved once at construction, so build() reuses this value without another lookup.
     */
    private val mMainTextDefaultColor = mContext.resources.getColor(mMainTextDefaultColorRes)

    private val mSubTextDefaultColorRes = R.color.dialog_sub_text_color
    private val mSubTextDefaultColor = mContext.resources.getColor(mSubTextDefaultColorRes)

    /**
     * 设置主文本文字
     *
     * @param textResId 主文本文字资源
     * @return Builder 构造中的对象
     */
    fun setMainTextResId(textResId: Int): DialogListDataBuilder {
        // Negative ids are ignored and the earlier text and id stay in place; zero is still passed
        // on to getText.
        if (textResId < 0) {
            return this
        }
        mText = mContext.resources.getText(textResId)
        // The row id becomes the resource id, so setMainTextResId(r) followed by setId(3) ends
        // with mId 3, while the reverse order ends with mId r.
        mId = textResId
        return this
    }

    /**
     * 设置主文本文字
     *
     * @param mainTextString 主文本文字
     * @return Builder 构造中的对象
     */
    fun setMainTextString(mainTextString: String): DialogListDataBuilder {
        // Only the text is replaced; mId keeps its current value, which is -1 if nothing set it.
        mText = mainTextString
        return this
    }

    /**
     * @param subTextViewMarginTopDp 标题与副标题之间的距离
     * @return Builder 构造中的对象
     */
    fun setSubTextViewMarginTopDp(subTextViewMarginTopDp: Int): DialogListDataBuilder {
        mSubTextViewMarginTopDp = subTextViewMarginTopDp
        return this
    }

    /**
     * 设置按钮id
     *
     * @param id id
     * @return Builder 构造中的对象
     */
    fun setId(id: Int): DialogListDataBuilder {
        mId = id
        return this
    }

    /**
     * 设置按钮文字
     *
     * @param btnTextResId 按钮文字资源
     * @return Builder 构造中的对象
     */
    fun setBtnTextResId(btnTextResId: Int): DialogListDataBuilder {
        if (btnTextResId < 0) {
            return this
        }
        // Reads the text through the context rather than through resources, with the same
        // negative-id guard as the main text.
        mBtnText = mContext.getText(btnTextResId)
        return this
    }

    /**
     * 设置按钮文字
     *
     * @param btnTextString 按钮文字
     * @return Builder 构造中的对象
     */
    fun setBtnTextString(btnTextString: String): DialogListDataBuilder {
        mBtnText = btnTextString
        return this
    }

    /**
     * 设置文字颜色
     *
     * @param textColorResId 文字颜色资源id
     * @return Builder 构造中的对象
     */
    fun setTextColorResId(textColorResId: Int): DialogListDataBuilder {
        // Only positive ids are used; 0 or a negative id leaves the colour and id unchanged, so
        // build() may still apply the default.
        if (textColorResId > 0) {
            mTextColor = mContext.resources.getColor(textColorResId)
            mTextColorResId = textColorResId
        }
        return this
    }

    /**
     * 设置文字颜色
     *
     * @param textColor 文字颜色
     * @return Builder 构造中的对象
     */
    fun setTextColor(textColor: Int): DialogListDataBuilder {
        mTextColor = textColor
        // The id becomes 0 rather than -1, so build() does not replace this explicit colour with
        // the default, because it only fills in ids below zero.
        mTextColorResId = 0
        return this
    }

    /**
     * 设置副文字颜色
     *
     * @param subTextColor 文字颜色
     * @return Builder 构造中的对象
     */
    fun setSubTextColorResId(subTextColor: Int): DialogListDataBuilder {
        // Only positive ids replace the current sub text colour and its id.
        if (subTextColor > 0) {
            mSubTextColor = mContext.resources.getColor(subTextColor)
            mSubTextColorRes = subTextColor
        }
        return this
    }

    /**
     * @param isNeedRedDot 是否需要显示小红点
     * @return Builder 构造中的对象
     */
    fun setIsNeedRedDot(isNeedRedDot: Boolean): DialogListDataBuilder {
        mIsNeedRedDot = isNeedRedDot
        return this
    }

    /**
     * 设置列表项左侧图标
     *
     * @param imageId 左侧图标资源id
     * @return Builder 构造中的对象
     */
    fun setImageId(imageId: Int): DialogListDataBuilder {
        mImageId = imageId
        return this
    }

    /**
     * 设置文字大小
     *
     * @param textSizeResId 文字大小资源id
     * @return Builder 构造中的对象
     */
    fun setTextSizeResId(textSizeResId: Int): DialogListDataBuilder {
        // Stored as given without resolving it, unlike the colour setters.
        mTextSizeResId = textSizeResId
        return this
    }

    /**
     * 设置列表项样式
     *
     * @param style 列表项样式
     * @return Builder 构造中的对象
     */
    fun setStyle(style: Int): DialogListDataBuilder {
        mStyle = style
        return this
    }

    /**
     * 设置副文本文字
     *
     * @param subText 副文本文字
     * @return Builder 构造中的对象
     */
    fun setSubText(subText: String): DialogListDataBuilder {
        // Does not touch mSubTextResId, so an id set earlier stays and build() still copies it for
        // style 1.
        mSubText = subText
        return this
    }

    /**
     * 设置编辑图标View的id
     *
     * @param id id
     * @return Builder 构造中的对象
     */
    fun setEditImageViewId(id: Int): DialogListDataBuilder {
        mEditImageViewId = id
        return this
    }

    /**
     * 设置副文字尺寸
     *
     * @param subTextSizeResId 尺寸
     * @return Builder 构造中的对象
     */
    fun setSubTextSizeResId(subTextSizeResId: Int): DialogListDataBuilder {
        mSubTextSizeRes = subTextSizeResId
        return this
    }

    /**
     * 设置二行列表样式下整行高度
     *
     * @param twoRowItemHeight 二行列表样式下整行高度
     * @return Builder 构造中的对象
     */
    fun setTwoRowItemHeight(twoRowItemHeight: Int): DialogListDataBuilder {
        mTwoRowItemHeight = twoRowItemHeight
        return this
    }

    /**
     * 设置副文本文字
     *
     * @param subTextResId 副文本文字
     * @return Builder 构造中的对象
     */
    fun setSubTextResId(subTextResId: Int): DialogListDataBuilder {
        if (subTextResId < 0) {
            return this
        }
        // The resolved text replaces any string given to setSubText, and the id is kept alongside
        // it.
        mSubText = mContext.resources.getText(subTextResId)
        mSubTextResId = subTextResId
        return this
    }

    /**
     * 是否调整文字的尺寸以适应View的宽高
     *
     * @param subTextSizeAdjustView 传入的值
     * @return Builder 构造中的对象
     */
    fun setSubTextSizeAdjustView(subTextSizeAdjustView: Boolean): DialogListDataBuilder {
        mSubTextSizeAdjustView = subTextSizeAdjustView
        return this
    }


    /**
     * 构建列表数据结构
     *
     * @return 列表数据结构
     */
    fun build(): QListAlertDialogBuilder.DialogListData {
        // A new DialogListData is made on every call, so repeated builds return separate objects
        // with the same field values.
        val dialogListData = QListAlertDialogBuilder.DialogListData()
        // The defaults are written back into the builder itself, so a later build() or a read of
        // the public getters also sees them.
        if (mTextColorResId < 0) {
            mTextColor = mMainTextDefaultColor
            mTextColorResId = mMainTextDefaultColorRes
        }
        if (mSubTextColorRes < 0) {
            mSubTextColor = mSubTextDefaultColor
            mSubTextColorRes = mSubTextDefaultColorRes
        }
        dialogListData.mText = mText
        dialogListData.mBtnText = mBtnText
        dialogListData.mTextColor = mTextColor
        dialogListData.mTextColorResId = mTextColorResId
        dialogListData.mTextSizeResId = mTextSizeResId
        dialogListData.mId = mId
        // 列表数据集设置图片统一用
        dialogListData.mImage = mImageId
        dialogListData.mIsNeedRedDot = mIsNeedRedDot
        dialogListData.style = mStyle
        dialogListData.mTwoRowItemHeight = mTwoRowItemHeight
        dialogListData.mSubTextViewMarginTopDp = mSubTextViewMarginTopDp
        dialogListData.mSubTextSizeAdjustView = mSubTextSizeAdjustView

        // 样式 1 为二行列表样式
        if (mStyle == 1) {
            val subText = mSubText
            // Style 1 needs sub text from setSubText or setSubTextResId; without it, build()
            // throws a RuntimeException instead of returning.
            if (subText == null) {
                throw RuntimeException("please check mSubText when use TWO_ROW_STYLE")
            }

            // The sub-text fields are copied only here, so for any other style they are left
            // untouched on the result.
            dialogListData.mSubText = subText
            dialogListData.mSubTextResId = mSubTextResId
            dialogListData.mEditImageViewId = mEditImageViewId
            dialogListData.mSubTextColorResId = mSubTextColorRes
            dialogListData.mSubTextColor = mSubTextColor
            dialogListData.mSubTextSizeResId = mSubTextSizeRes
        }
        return dialogListData
    }

    companion object {
        /**
         * 获取新的Builder
         *
         * @return 新的Builder
         */
        @JvmStatic
        fun newBuilder(): DialogListDataBuilder {
            // Each call returns a new builder with its own fields.
            return DialogListDataBuilder()
        }
    }
}
