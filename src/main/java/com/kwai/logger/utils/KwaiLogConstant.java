/*
 * Defines negative error codes for the logger's upload and hashing paths, a success progress
 * value, sizing constants and suffix strings for argument messages. The nested Error enum binds
 * some of those codes to readable messages, so callers can report either a bare int or an enum
 * constant that carries both.
 */
package com.kwai.logger.utils;

public final class KwaiLogConstant {

    /**
     * Every error code here is negative, which keeps them apart from PROGRESS_SUCCESS (100).
     */
    public static final int NOT_INIT_ERR_CODE = -11;
    public static final int ZIP_FOLDER_ERR_CODE = -12;
    public static final int NO_NETWORK_ERR_CODE = -13;
    public static final int FREQUENCE_EXCEED_ERR_CODE = -15;
    public static final int REQUEST_UPLOAD_ERR_CODE = -16;
    public static final int RESPONSE_HTTP_ERROR_CODE = -17;
    public static final int RESPONSE_RESULT_ERROR_CODE = -18;
    public static final int BAD_RESPONSE_CODE = -19;
    public static final int UPLOAD_OVER_SIZE = -20;

    /**
     * 检查文件切片上传开始结果失败
     */
    public static final int CHECK_BEGIN_FAILED = -21;


    /**
     * 检查文件上传结束结果失败
     */
    public static final int UPLOAD_END_FAILED = -22;


    public static final int ERR_FILE_MD_NO_ALGORITHM = -23;

    public static final int ERR_FILE_MD_IO = -24;

    public static final int ERR_NET_REQUEST_NULL = -25;

    /**
     * 任务id生成异常
     */
    public static final int ERR_PREPARE_TASK_ID = -26;

    public static final int INVALID_UPLOAD_PATH = -27;


    public static final int PROGRESS_SUCCESS = 100;

    public static final int CAPACITY = 512;
    public static final int TIME_CAPACITY = 32;
    /**
     * Suffix strings appended to an argument name; for example "path" + ARG_NULL gives "path : arg
     * can not be null.".
     */
    public static final String ARG_NULL = " : arg can not be null.";
    public static final String ARG_OUT_RANGE = " : arg out or range.";


    /**
     * Each constant reuses one of the int codes above, so getErrCode() equals the matching bare
     * constant. Codes such as CHECK_BEGIN_FAILED or ERR_PREPARE_TASK_ID have no enum entry and
     * travel only as ints.
     */
    public enum Error {

        NOT_INIT(NOT_INIT_ERR_CODE, "Please init."),
        ZIP_FOLDER(ZIP_FOLDER_ERR_CODE, "error when zip_file"),
        NO_NETWORK(NO_NETWORK_ERR_CODE, "There is no valid network."),
        FREQUENCE_EXCEED(FREQUENCE_EXCEED_ERR_CODE, "upload task execute frequence exceed."),
        REQUEST_UPLOAD(REQUEST_UPLOAD_ERR_CODE, "process request fail."),
        RESPONSE_HTTP_ERROR(RESPONSE_HTTP_ERROR_CODE, "sever response error http code"),
        RESPONSE_RESULT_ERROR(RESPONSE_RESULT_ERROR_CODE, "sever response error result code"),
        BAD_RESPONSE(BAD_RESPONSE_CODE, "server bad response."),
        INVALID_PATH(INVALID_UPLOAD_PATH, "upload path invalid"),
        OVER_SIZE(UPLOAD_OVER_SIZE, "upload file over size");

        private final int mErrCode;
        private final String mErrMsg;


        Error(int errCode, String errMsg) {
            this.mErrCode = errCode;
            this.mErrMsg = errMsg;
        }

        public int getErrCode() {
            return mErrCode;
        }

        public String getErrMsg() {
            return mErrMsg;
        }
    }

}
