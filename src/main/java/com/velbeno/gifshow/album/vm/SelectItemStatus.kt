/*
 * Integer status codes for selection checks: 0 means no error and each negative value names one
 * rejection reason. The codes are var, so any code can reassign them.
 */
package com.velbeno.gifshow.album.vm

object SelectItemStatus {
  var SELECT_VIDEO_NO_ERROR = 0

  var SELECT_VIDEO_SINGLE_VIDEO_TO_SHORT = -1


  var SELECT_VIDEO_TO_LONG = -2


  var SELECT_VIDEO_TO_MANY = -3

  var SELECT_VIDEO_TO_SMALL = -4
  var SELECT_VIDEO_TO_BIG = -5
  var SELECT_VIDEO_SINGLE_VIDEO_TO_LONG = -6 // 单视频超过了最大时长
  var SELECT_VIDEO_NOT_REACH_MIN_HEIGHT_WIDTH = -7 // 宽高不够

  var SELECT_USER_DEFINED_NONSELECTABLE_RULES = -108 // 自定义视频不可选规则

  var SELECT_USER_DEFINED_DISABLE_RULES = -109 // 自定义视频不可用规则
}
