/*
 * Request codes for the dialog's launches and the results its fragment receives.
 */
package com.kwai.library.meeting.basic.album

const val VIDEO_CLIP_CODE = 20
const val REQUEST_CODE = 10
const val REQ_TAKE_PHOTO = 11
