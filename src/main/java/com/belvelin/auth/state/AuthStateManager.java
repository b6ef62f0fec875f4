/*
 * A lazily created singleton holds the user's verification info, service list and contract list.
 * Each is cached in memory and mirrored as JSON strings in PreferenceStore, so getters can rebuild
 * it after the in-memory copy is gone. Setters write both copies, and getters read memory first
 * and fall back to the stored string. Query methods derive auth progress from service status codes
 * and the verification status. navigateToAuth uses the same state to choose which screen to open.
 */
package com.belvelin.auth.state;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.auth.view.AuthGuideLicenseActivity;
import com.belvelin.auth.view.AuthGuideRoleActivity;
import com.belvelin.auth.view.UploadAuthFileActivity;
import com.belvelin.auth.vo.AttachmentTypeVO;
import com.belvelin.auth.vo.ContractVO;
import com.belvelin.auth.vo.ServiceVO;
import com.belvelin.auth.vo.VerifyInfoVO;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.LoginServiceVO;
import com.garnovio.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class AuthStateManager {

    private static AuthStateManager sInstance;
    private VerifyInfoVO verifyInfo;
    private AttachmentTypeVO attachmentType;
    private List<ServiceVO> services;
    private List<ContractVO> contractVOs;

    /**
     * The single instance is created on first call and reused afterwards.
     */
    public static AuthStateManager getInstance(){
        if(sInstance == null){
            sInstance = new AuthStateManager();
        }
        return sInstance;
    }

    public void setVerifyInfo(VerifyInfoVO verifyVO) {
        this.verifyInfo = verifyVO;
        PreferenceStore.getCachedInstance().putString("verifyVO", JSON.toJSONString(verifyVO));
    }

    public VerifyInfoVO getVerifyInfo(){
        if(verifyInfo == null){
            // The store is consulted only while the field is null. When nothing is stored, the
            // field stays null and callers get null.
            String verifyStr = PreferenceStore.getCachedInstance().getString("verifyVO");
            if(!TextUtils.isEmpty(verifyStr)){
                verifyInfo = JSON.parseObject(verifyStr, VerifyInfoVO.class);
            }
        }
        return verifyInfo;
    }

    public AttachmentTypeVO getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(AttachmentTypeVO selectedCaseTypeVO) {
        this.attachmentType = selectedCaseTypeVO;
    }

    public List<ServiceVO> getServices() {
        if(services == null){
            // The "org" app type starts from an empty list and never reads the store. Other types
            // parse the stored "serviceVOs" string. Either result is cached until setServices
            // replaces it.
            if(QXBaseApplication.appType.equals("org")){
                services = new ArrayList<ServiceVO>();
            }else{
                String servicesStr = PreferenceStore.getCachedInstance().getString("serviceVOs");
                services = new ServiceVO(servicesStr).getList();
            }
        }
        return services;
    }

    public boolean hasService(int status) {
        for(ServiceVO serviceVO : getServices()){
            if(serviceVO.getStatus() == status){
                return true;
            }
        }
        return false;
    }

    /**
     * Statuses 0, 10, 20 and 30 count as pending, the same set isActiveStatus accepts. An empty
     * list gives false.
     */
    public boolean hasPendingService() {
        for(ServiceVO serviceVO : getServices()){
            if(serviceVO.getStatus() == 0 ||
                    serviceVO.getStatus() == 20 ||
                    serviceVO.getStatus() == 30 ||
                    serviceVO.getStatus() == 10){
                return true;
            }
        }
        return false;
    }

	/**
	 * True when at least one service has status exactly 0.
	 */
	public boolean hasUnstartedService(){
        return (getUnstartedServices() != null && getUnstartedServices().size()> 0);
    }

    /**
     * True when any service has a status above 0, so a list of only status-0 services gives false.
     */
    public boolean hasStartedService(){
        for(ServiceVO serviceVO : getServices()){
            if(serviceVO.getStatus() > 0){
                return true;
            }
        }
        return false;
    }

    public List<ServiceVO> getUnstartedServices() {
        List<ServiceVO> vos = new ArrayList<>();
        for (ServiceVO serviceVO : getServices()) {
            if (serviceVO.getStatus() == 0) {
                vos.add(serviceVO);
            }
        }
        return vos;
    }

    /**
     * Counts services with status 50 or above. For example, statuses [0, 50, 60] give 2.
     */
    public int countCompletedServices() {
        int num = 0;
        for(ServiceVO serviceVO : getServices()){
            if(serviceVO.getStatus() >= 50){
                num += 1;
            }
        }
        return num;
    }

    /**
     * True when any service is below 40. An empty list gives false.
     */
    public boolean hasIncompleteService(){
        for(ServiceVO serviceVO : getServices()){
            if(serviceVO.getStatus() < 40){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first service whose target id equals no, skipping null entries and null ids, or
     * null when none matches.
     */
    public ServiceVO getServiceByTargetId(String no) {
        for(ServiceVO serviceVO : getServices()){
            if(serviceVO != null && serviceVO.getTargetId() != null && serviceVO.getTargetId().equals(no)){
                return serviceVO;
            }
        }
        return null;
    }

    /**
     * content is stored as given. It must be the JSON that vos came from, because getServices
     * re-parses it once the in-memory list is gone.
     */
    public void setServices(List<ServiceVO> vos, String content) {
        this.services = vos;
        PreferenceStore.getCachedInstance().putString("serviceVOs", content);
    }

    /**
     * If CommonUtil.parseRetResponse returns an object, content is replaced by the inner
     * "services" JSON before it is cached and forwarded. Otherwise the callback gets the raw
     * response and the cache is left as it was. A failure runs the base handler first, then
     * forwards to the callback.
     */
    public void loadServices(final Context context, final HttpCallback<String> callback){
        ContractServiceApi.getInstance().queryAllServices(new HttpCallback<String>() {
            @Override
            public void onSuccess(String content) {
                JSONObject obj = CommonUtil.parseRetResponse(content, context);
                if(obj != null) {
                    content = obj.getJSONObject("result").getString("services");

                    List<ServiceVO> vos = new ServiceVO(content).getList();
                    AuthStateManager.getInstance().setServices(vos, content);
                }
                if(callback!=null){
                    callback.onSuccess(content);
                }
            }

            @Override
            public void handleFailure(Throwable t, int i, String s) {
                super.handleFailure(t, i, s);
                if(callback != null) {
                    callback.handleFailure(t, i, s);
                }
            }
        });
    }

    /**
     * With nothing stored, a fresh empty list is returned and not cached, so each call reads the
     * store again until setContracts runs.
     */
    public List<ContractVO> getContractVOs(){
        if(contractVOs == null){
            String contractListStr = PreferenceStore.getCachedInstance().getString("contractListVO");
            if(contractListStr == null){
                return new ArrayList<>();
            }else{
                contractVOs = new ContractVO(contractListStr).getList();
            }
        }
        return contractVOs;
    }

    public boolean hasContracts(){
        return getContractVOs().size() > 0;
    }

    public ContractVO getContractById(String no){
        // The field is assigned here, so a fresh empty list from getContractVOs becomes the cached
        // one. The match is the first non-null entry whose key equals no, or null when none
        // matches.
        contractVOs = getContractVOs();
        for(ContractVO vo : contractVOs){
            if(vo!=null && vo.getContractPkey().equals(no)){
                return vo;
            }
        }
        return null;
    }

    /**
     * The existing list object is cleared and refilled, so references handed out earlier by
     * getContractVOs see the new contents. A null vos leaves it empty while content is still
     * stored.
     */
    public void setContracts(List<ContractVO> vos, String content){
        if(contractVOs == null){
            contractVOs = new ArrayList<>();
        }
        contractVOs.clear();
        if(vos!=null) {
            contractVOs.addAll(vos);
        }
        PreferenceStore.getCachedInstance().putString("contractListVO", content);
    }

    public boolean isAuthPassed(){
        // Verification info must be available, because status is read without a null check.
        return getInstance().getVerifyInfo().status == 40 ? true : checkFirstServiceStatus();
    }

    /**
     * Status 40 short-circuits to true. Otherwise, an empty key picks the first service, and a
     * non-empty key picks the first service whose target id matches. No match gives null, which
     * counts as inactive. For example, key "A" against services targeting only "B" gives false.
     */
    public boolean isServiceActiveForContract(String contractPkey){
        if(sInstance.getVerifyInfo().status == 40){
            return true;
        }

        List<ServiceVO> serviceVOs = getServices();
        if (serviceVOs == null || serviceVOs.size() == 0){
            return false;
        }

        ServiceVO serviceVO = null;
        if (!TextUtils.isEmpty(contractPkey)) {
            for (ServiceVO vo : serviceVOs) {
                if (contractPkey.equals(vo.getTargetId())) {
                    serviceVO = vo;
                    break;
                }
            }
        } else {
            serviceVO = serviceVOs.get(0);
        }
        return isActiveStatus(serviceVO);
    }

    /**
     * Active means status 0, 10, 20 or 30. A null service is inactive.
     */
    private boolean isActiveStatus(ServiceVO serviceVO) {
        if (serviceVO != null) {
            int status = serviceVO.getStatus();
            return status == 0 ||
                    status == 20 ||
                    status == 30 ||
                    status == 10;
        }
        return false;
    }

    /**
     * 检查第一个服务的状态，检查结果未被使用，始终返回 false
     */
    public boolean checkFirstServiceStatus() {
        List<ServiceVO> serviceVOs = getServices();
        if(serviceVOs != null && serviceVOs.size()>0){
            ServiceVO firstVO = serviceVOs.get(0);
            isActiveStatus(firstVO);
        }
        return false;
    }

    /**
     * Looks only at the first service, which counts as started when its status is 0 or 20.
     */
    public boolean isFirstServiceStarted(){
        List<ServiceVO> serviceVOs = getServices();
        if(serviceVOs != null && serviceVOs.size()>0){
            ServiceVO firstVO = serviceVOs.get(0);
            return firstVO.getStatus() == 0 || firstVO.getStatus() == 20;
        }
        return false;
    }

    /**
     * True when the current user has a customer-service entry whose status string is "1". This
     * requires a logged-in current user.
     */
    public boolean hasCustomerService(){
        List<LoginServiceVO> vos = UserSession.getInstance().getCurrentUser().getCustomerServiceList();
        if(vos!=null){
            for(LoginServiceVO vo : vos){
                if(vo!=null && "1".equals(vo.getStatus())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives false only when a service targets this contract with status exactly 50. Any other
     * status, or no matching service, gives true. contractNo must be non-null.
     */
    public boolean isContractNotCompleted(String contractNo){
        List<ServiceVO> serviceVOs = getServices();
        for(ServiceVO serviceVO:serviceVOs){
            if(contractNo.equals(serviceVO.getTargetId()) && serviceVO.getStatus() == 50){
                return false;
            }
        }
        return true;
    }

    /**
     * 获取待完成认证的步骤数量
     * @return
     */
    public int countAuthSteps() {
        // When customer service is already active, the result is 0 no matter what else holds. For
        // example, with no customer service, contracts present, first service status 20 and
        // verification status 50, the steps are 1 + 1 + 1 = 3.
        int steps = 0;
        // 1. 开通客户服务
        if(!hasCustomerService()){
            steps += 1;
            // 2. 上传电子签约
            if (hasContracts() && isFirstServiceStarted()) {
                steps += 1;
            }
            // 3. 身份认证
            int status = getVerifyInfo().status;
            if (status == 0 || status == 20 || status == 50) {
                steps += 1;
            }
        }
        return steps;
    }

    /**
     * 根据身份认证状态跳转至相应认证界面
     * @param context
     */
    public void navigateToAuth(Context context) {
        VerifyInfoVO verifyInfo = getVerifyInfo();
        // Without verification info, nothing opens.
        if(verifyInfo == null){
            return;
        }
        if (verifyInfo.status == 20) { // 待审核
            Intent intent = new Intent(context, UploadAuthFileActivity.class);
            // Status 20 always opens the upload screen with licenceType -1.
            intent.putExtra("licenceType", -1);
            context.startActivity(intent);
        } else if (verifyInfo.status == 0 || verifyInfo.status == 50) { // 未认证|认证失败
            // propVo must be non-null here.
            int entertainmentType = verifyInfo.propVo.entertainmentType;
            if (entertainmentType == 99) {// 未设置，未认证之前此类型中的值不可信
                entertainmentType = verifyInfo.entertainmentType;
            }
            int licenceType = verifyInfo.propVo.licenceType;
            // Entertainment types other than 0, 1 and 99 open nothing. The same holds for
            // verification statuses other than 0, 20 and 50.
            switch (entertainmentType) {
                case 0: // 纯线下实体
                    // Licence type 99 goes to the licence guide. Any other licence type is passed
                    // on to the upload screen unchanged.
                    if (licenceType == 99) {// 身份认证-营业类型中选择3种类型之一
                        Intent intent = new Intent(context, AuthGuideLicenseActivity.class);
                        context.startActivity(intent);
                    } else {// 有或无营业执照
                        Intent intent = new Intent(context, UploadAuthFileActivity.class);
                        intent.putExtra("licenceType", licenceType);
                        context.startActivity(intent);
                    }
                    break;
                case 1: // 线上经营
                    Intent intent = new Intent(context, UploadAuthFileActivity.class);
                    // Online business always uploads with licenceType 3, whatever propVo holds.
                    intent.putExtra("licenceType", 3);
                    context.startActivity(intent);
                    break;
                case 99: // 可能未提交过身份认证
                    if (licenceType == 2) {
                        // This reuses the intent variable declared in case 1, which is in scope
                        // for the whole switch block and is assigned fresh here. Licence type 2
                        // goes straight to upload, and anything else opens the role guide.
                        intent = new Intent(context, UploadAuthFileActivity.class);
                        intent.putExtra("licenceType", licenceType);
                        context.startActivity(intent);
                    } else { // 选择类型
                        intent = new Intent(context, AuthGuideRoleActivity.class);
                        context.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
