/*
 * Collects shared int and String constants as interface fields, which Java makes public static
 * final. These cover state values, error, request and result codes, intent extra keys, action
 * strings, percentages and bit flags.
 */
package com.belvelin.auth.utils;

public interface AuthConstants {
	/**
	 * This is 200, not Android's Activity.RESULT_OK of -1, so a result set with one must be
	 * checked against the same one.
	 */
	int RESULT_OK = 200;
    /**
     * 认证资料状态
     */
    /** 无认证状态 */
    int AUTH_STATE_CLOSED = 7;
    /** 未提交认证 */
    int AUTH_STATE_PENDING = 1;
    /** 已提交认证 */
    int AUTH_STATE_SUBMITTED = 2;
    /** 认证通过 */
    int AUTH_STATE_PASSED = 3;
    
    /**
     * String constants "1" to "4"; as strings they match only through equals(), never against the
     * int AUTH_STATE_* values.
     */
    String AUTH_STATE_ONE = "1";

    String AUTH_STATE_TWO = "2";

    String AUTH_STATE_THREE = "3";

    String AUTH_STATE_FOUR = "4";

    /** 认证状态参数 */
    String EXTRA_AUTH_STATE = "authState";
    /**
     * 错误码
     */
    /** 无权限访问 */
    int ERROR_CODE_LOGIN_REQUIRED = 40100;
    /** 权限失效 */
    int ERROR_CODE_TOKEN_INVALID =40110;

    /**
     * 启动拍照页面
     */
    int REQUEST_CODE_CAPTURE = 30001;
    /**
     * 打开相册页面
     */
    int REQUEST_CODE_ALBUM = 30002;
    /**
     * 多选页面
     */
    int REQUEST_CODE_MULTI_SELECT = 30003;
    /**
     * 大图展示页面
     */
    int REQUEST_CODE_PREVIEW = 30004;

    /**
     * 签约信息界面
     */
    int REQUEST_CODE_SIGN_PAGE = 30005;

    /**
     * 验证信息界面(个人信息、银行卡信息等查看信息界面)
     */
    int REQUEST_CODE_VERIFY_PAGE = 30006;
    
    /**
     * 下一步
     */
    int REQUEST_CODE_NEXT_STEP = 30009;

    /**
     * 启动拍照或者图片裁剪页面
     */
    int REQUEST_CODE_CAMERA = 40001;
    int REQUEST_CODE_GALLERY = 40002;
    /**
     * Request codes must differ within whichever Activity receives them, since onActivityResult
     * tells results apart only by this number.
     */
    int REQUEST_CODE_CROP = 3003;

    /**
     * 选择类型
     */
    /**
     * 上传身份证和银行卡
     */
    int CAPTURE_TYPE_CAMERA = 40003;
    /**
     * 使用系统相册选取图片
     */
    int CAPTURE_TYPE_ALBUM = 40005;
    /**
     * 上传类型
     */
    /** 不需要上传功能 */
    int UPLOAD_TYPE_NONE = 0;
    /** 单张上传功能 */
    int UPLOAD_TYPE_SINGLE = 1;
    /** 多张上传功能 */
    int UPLOAD_TYPE_MULTI = 2;

    /** 不需要排序 */
    int SORT_NONE = 0;
    /**
     * 分上限
     */
    int LIST_LIMIT_TEN = 10;
    /**
     * MODE_OFF is the value UploadModelPopup passes to its callback.
     */
    interface SelectMode{
    	/** 开启选择 */
    	int MODE_ON = 1;
    	/** 关闭选择 */
    	int MODE_OFF = 0;
    }
    
    /**
     * Each flag is a distinct power of two, so several fit in one int via OR and are tested with
     * AND. For example, FLAG_2 | FLAG_8 is 10, and no flag uses 1 << 7 (128).
     */
    interface SignFlags {
    	/** 启动 */
    	int FLAG_ENABLED =  1;
    	/** 保理 */
        int FLAG_2 =  1 << 1;
        /** 固定价格转让 */
        int FLAG_4 =  1 << 2;
        /** 拍卖转让 */
        int FLAG_8 =  1 << 3;
        /** 保理*/
        int FLAG_16 =  1 << 4;
        /** 支付电商快融 */
        int FLAG_32 =  1 << 5;
        /** 互联网快融 */
        int FLAG_64 =  1 << 6;
        /** 票据开户 */
        int FLAG_256 =  1 << 8;
    }
    
    /** 请求激活银行账户成功 */
    int REQUEST_CODE_FINANCING_ACCOUNT = 10001;
    /** 没有可用账户 */
    int RESULT_CODE_FINANCING_NONE = 10000;
    /** 请求选择合同页面 */
    int REQUEST_CODE_FINANCING_CONTRACT = 10002;
    
    /**
     * Extra keys must be spelled identically on the putExtra and the reading side, or the value
     * comes back missing.
     */
    String EXTRA_FINANCING_ACCOUNT = "fiancingAccountVO";
    /** 请求充值页面 */
    int REQUEST_CODE_FINANCING_DEPOSIT = 10003;
    
    String EXTRA_BANK_NAME = "bankName";
    String EXTRA_PROVINCE_NAME = "provinceName";
    String EXTRA_CITY_NAME = "cityName";
    String EXTRA_CONTRACT_VO = "contractVO";
    
    int REQUEST_CODE_FINANCING_DETAIL = 10004;
    int REQUEST_CODE_FINANCING_GEN = 10005;
    
    String ACTION_FINANCING_DETAIL = "com.belvelin.financing.DETAILACTION";
    String ACTION_FINANCING_GEN = "com.belvelin.financing.GENACTION";
    
    String EXTRA_FINANCING_MONEY = "financingMoney";
    String EXTRA_LENDING_DAYS = "lendingDays";
    String EXTRA_FINANCING_COMMIT_VIEW = "financingCommitView";
    String EXTRA_DEPOSIT_VO = "depositVO";
    String EXTRA_FINANCING_ACCOUNT_ID = "financingAccountId";
    int REQUEST_CODE_FINANCING_VIEW = 10008;
    
    String EXTRA_CONTRACT_LIST_VO = "contractListVO";
    
    String ACTION_FINANCING = "com.belvelin.action.FINANCING";

    /**
     * Plain percentage integers; the PERCENT_*_RATE constants repeat the same numbers under
     * separate names.
     */
    int PERCENT_20 = 20;
    int PERCENT_30 = 30;
    int PERCENT_35 = 35;
    int PERCENT_40 = 40;
    int PERCENT_50 = 50;
    int PERCENT_0 = 0;
    int PERCENT_10 = 10;

    int PERCENT_20_RATE = 20;
    int PERCENT_30_RATE = 30;
    int PERCENT_40_RATE = 40;
    int PERCENT_50_RATE = 50;

    String EXTRA_SERVICE_CODE = "serviceCode";
    String EXTRA_CASE_CODE = "caseCode";
    String EXTRA_SELECTED_INDEX = "selectedIndex";
    
    int RESULT_CODE_SUCCESS_201 = 201;
    int RESULT_CODE_SUCCESS_202 = 202;
    
    /**
     * 相关业务使用到的key
     */
    String EXTRA_IMAGE_VO = "imageVO";
    String EXTRA_IMAGE_VOS_KEY = "ImageVosKey";
    String EXTRA_VIEW_FROM_KEY = "viewFromKey";
    /**
     * The key UploadModelPopup uses to pass the selection limit to CaptureActivity.
     */
    String  EXTRA_MAX_SELECTED_NUM="maxSelectedNum";

    String EXTRA_CONTRACT_ID = "contractId";
    String EXTRA_SIGN_MODE = "SignMode";
    String EXTRA_SERVICE_VOS = "serviceVOs";
    String EXTRA_SIGN_CONTENT_VO = "SignContentVO";
    String EXTRA_AREA_VO = "areaVO";
}
