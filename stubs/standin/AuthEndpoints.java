/*
 * Stand-in backend for local runs and tests: enterprise certification and contract signing. The
 * company's licence files (uploaded, listed in its verify info, deleted) and their submission
 * (status 0/20/50 -> 10), the trade-relation service files per case and the service application
 * (0/20 -> 10), the contract's sign record: SMS code (sent, checked), return account, CFCA
 * signatures checked with the certificate CfcaEndpoints issued (sign mode 0) or the AnXin
 * signature made here (mode 1 after the SMS code), signed agreements as PDF files (service -> 50),
 * and the loan accounts. Review (10 -> 20/40) is done by the bank's staff, outside the app: a test
 * sets it in the store.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Collections;

public class AuthEndpoints implements EndpointGroup {

    public static final int NOT_EDITABLE = 91052001;
    public static final int FILES_MISSING = 91052002;
    public static final int NO_SERVICE = 91052003;
    public static final int WRONG_CODE = 91052004;
    public static final int NOT_SIGNABLE = 91052005;
    public static final int BAD_SIGNATURE = 91052006;

    private static final String FILES = "/files/uploads/";
    private static final String AGREEMENTS = "/files/agreements/";
    private static final String SIGNED = "/files/signed/";

    @Override
    public void register(Router router) {
        // licence (verify info)
        router.add("/v1/customer/oc/uploadVerifyFile", this::uploadVerifyFile);
        router.add("/api/customer/v1/verify/deleteVerifyFile", this::deleteVerifyFile);
        router.add("/api/customer/v1/verify/commitVerifyInfo", this::commitVerifyInfo);
        // trade-relation service
        router.add("/v1/customer/oc/queryServiceInfo", ex -> ex.ok(serviceInfo(ex)));
        router.add("/v1/customer/oc/uploadServiceFile", this::uploadServiceFile);
        router.add("/v1/customer/oc/deleteServiceFile", this::deleteServiceFile);
        router.add("/v1/customer/oc/deleteAllCustomerService", this::deleteCaseFiles);
        router.add("/v1/customer/oc/commitServiceInfo", this::commitServiceInfo);
        // signing
        router.add("/v1/contract/signinfo", ex -> ex.ok(signInfo(ex, null)));
        router.add("/v1/customer/oc/querySignContent", ex -> ex.ok(signInfo(ex, ex.param("current_card_id"))));
        router.add("/v1/customer/oc/querySignStatus", ex -> ex.ok(sign(ex).getIntValue("status")));
        router.add("/v1/customer/oc/needCreateReturnAccount", ex -> ex.ok(!sign(ex).getBooleanValue("returnAccount")));
        router.add("/v1/customer/oc/createReturnAccount2Contract", ex -> {
            sign(ex).put("returnAccount", true);
            ex.ok(true);
        });
        router.add("/v1/customer/oc/getLoanAccountForm", ex -> ex.ok(loanAccounts(ex.store, company(ex).getString("customerId"))));
        router.add("/v1/corp/account/createForMobile", this::createAccount);
        router.add("/v1/customer/oc/querySignMode", ex -> ex.ok(signMode(ex)));
        router.add("/v1/customer/oc/codeSend", this::sendCode);
        router.add("/v1/customer/oc/codeValidate", this::validateCode);
        router.add("/v1/customer/oc/codeCheck", ex -> ex.ok(sign(ex).getBooleanValue("codeValidated")));
        router.add("/v1/customer/oc/querySignContentForTab", ex -> ex.ok(signContent(ex, ex.param("current_card_id"))));
        router.add("/v1/customer/oc/cfcaSign", this::cfcaSign);
        router.add("/v1/customer/oc/anxinSign", this::anxinSign);
        router.add("/v1/customer/counts", ex -> {
            int signed = 0;
            for (Object item : ex.store.list("contractSigns")) {
                signed += ((JSONObject) item).getIntValue("status") == 1 ? 1 : 0;
            }
            ex.ok(ex.store.data.getJSONObject("signing").getIntValue("rankBase") + signed);
        });
        router.add("/v1/contract/searchcontractagreement", ex -> ex.ok(agreements(ex)));
        router.add("/v1/customer/oc/downloadSignAgreementFile", ex -> {
            if (signedAgreement(ex.store, ex.required("agreement_ids")) == null) {
                ex.retFail(NO_SERVICE, "协议不存在");
                return;
            }
            ex.ok(StandinServer.BASE_URL + SIGNED + ex.param("agreement_ids") + ".pdf");
        });
        router.add("/api/mobile/v1/config/cfcaCPSURL", ex -> ex.ok(StandinServer.BASE_URL + "/files/cfca-cps.pdf"));
        // files
        router.open(FILES + "*", ex -> {
            JSONObject file = ex.store.find("uploadedFiles", "id", ex.path.substring(FILES.length()));
            if (file == null) {
                throw new ApiException(404, 404, "not found: " + ex.path);
            }
            ex.bytes(file.getString("contentType"), Base64.getDecoder().decode(file.getString("data")));
        });
        router.open(AGREEMENTS + "*", this::agreementPdf);
        router.open(SIGNED + "*", ex -> {
            String id = ex.path.substring(SIGNED.length()).replace(".pdf", "");
            JSONObject agreement = signedAgreement(ex.store, id);
            if (agreement == null) {
                throw new ApiException(404, 404, "not found: " + ex.path);
            }
            ex.bytes("application/pdf", PdfFile.make(agreement.getString("agreementName"), agreement.getString("content"),
                    "Signed " + agreement.getString("signTime") + " " + agreement.getString("signature")));
        });
        router.open("/files/cfca-cps.pdf", ex -> ex.bytes("application/pdf",
                PdfFile.make("CFCA Certification Practice Statement", "Certificates are issued for the key of the request.")));
    }

    private static JSONObject company(Exchange ex) {
        return StartupEndpoints.company(ex);
    }

    // ---- licence

    private static JSONObject verifyInfo(Exchange ex) {
        JSONObject company = company(ex);
        if (company.getJSONObject("verifyInfo") == null) {
            company.put("verifyInfo", JSON.parseObject("{'status':0,'entertainmentType':99,'docTypeList':[],"
                    + "'propVo':{'licenceType':99,'entertainmentType':99}}"));
        }
        return company.getJSONObject("verifyInfo");
    }

    /** The licence can be changed while nothing is under review: not submitted, rejected or expired. */
    private static boolean editable(int status) {
        return status == 0 || status == 20 || status == 50;
    }

    /** Stores an uploaded file and answers its id. */
    private static String saveFile(Exchange ex, Exchange.Part part) {
        if (part == null) {
            throw ApiException.bad(FILES_MISSING, "请选择文件");
        }
        String name = part.fileName.toLowerCase();
        JSONObject file = new JSONObject(true);
        file.put("id", ex.store.newId("F"));
        file.put("customerId", company(ex).getString("customerId"));
        file.put("name", part.fileName);
        file.put("contentType", name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf" : "image/jpeg");
        file.put("data", Base64.getEncoder().encodeToString(part.content));
        ex.store.list("uploadedFiles").add(file);
        return file.getString("id");
    }

    private void uploadVerifyFile(Exchange ex) {
        JSONObject info = verifyInfo(ex);
        if (!editable(info.getIntValue("status"))) {
            ex.retFail(NOT_EDITABLE, "认证资料审核中，不能修改");
            return;
        }
        int code = Integer.parseInt(ex.required("doctype_code"));
        Exchange.Part part = ex.files.get("files");
        String id = saveFile(ex, part);
        JSONObject docType = null;
        for (Object item : info.getJSONArray("docTypeList")) {
            docType = ((JSONObject) item).getIntValue("code") == code ? (JSONObject) item : docType;
        }
        if (docType == null) {
            docType = new JSONObject(true);
            docType.put("code", code);
            docType.put("name", code == 2 ? "组织机构代码证" : "营业执照");
            docType.put("status", 0);
            docType.put("fileList", new JSONArray());
            info.getJSONArray("docTypeList").add(docType);
        }
        JSONObject file = new JSONObject(true);
        file.put("id", id);
        file.put("attachmentName", part.fileName);
        file.put("attachmentUrl", StandinServer.BASE_URL + FILES + id);
        docType.getJSONArray("fileList").add(file);
        JSONObject result = new JSONObject(true);
        result.put("attachmentName", part.fileName);
        result.put("attachmentUrl", file.getString("attachmentUrl"));
        result.put("docfileid", id);
        ex.ok(new JSONArray(Collections.<Object>singletonList(result)));
    }

    private void deleteVerifyFile(Exchange ex) {
        String id = ex.required("docfile_id ");
        JSONObject info = verifyInfo(ex);
        if (!editable(info.getIntValue("status"))) {
            throw ApiException.bad(NOT_EDITABLE, "认证资料审核中，不能修改");
        }
        boolean removed = false;
        for (Object item : info.getJSONArray("docTypeList")) {
            removed |= ((JSONObject) item).getJSONArray("fileList").removeIf(f -> id.equals(((JSONObject) f).getString("id")));
        }
        ex.store.list("uploadedFiles").remove(ex.store.find("uploadedFiles", "id", id));
        ex.ok(removed);
    }

    /**
     * commitMethod 1 with entertainmentType 0: business licence (1) and organisation code (2);
     * with 1: the individual business licence (1); commitMethod 2: the enterprise licence (256).
     */
    private void commitVerifyInfo(Exchange ex) {
        JSONObject info = verifyInfo(ex);
        if (!editable(info.getIntValue("status"))) {
            throw ApiException.bad(NOT_EDITABLE, "认证资料审核中，请勿重复提交");
        }
        int method = Integer.parseInt(ex.required("commitMethod"));
        int type = Integer.parseInt(ex.required("entertainmentType"));
        int[] codes = method == 2 ? new int[]{256} : type == 0 ? new int[]{1, 2} : new int[]{1};
        for (int code : codes) {
            boolean found = false;
            for (Object item : info.getJSONArray("docTypeList")) {
                JSONObject docType = (JSONObject) item;
                found |= docType.getIntValue("code") == code && !docType.getJSONArray("fileList").isEmpty();
            }
            if (!found) {
                throw ApiException.bad(FILES_MISSING, "请上传全部认证资料");
            }
        }
        for (Object item : info.getJSONArray("docTypeList")) {
            ((JSONObject) item).put("status", 0);
            ((JSONObject) item).remove("reasonDesc");
        }
        info.put("status", 10);
        info.put("commitMethod", method);
        info.put("entertainmentType", type);
        info.getJSONObject("propVo").put("entertainmentType", type);
        info.getJSONObject("propVo").put("licenceType", method == 2 ? 2 : type == 0 ? 1 : 3);
        ex.ok(true);
    }

    // ---- trade-relation service

    /** The company's service for the contract (contract_id = contractPkey). */
    private static JSONObject service(Exchange ex) {
        String contractId = ex.required("contract_id");
        for (Object item : (JSONArray) StartupEndpoints.record(company(ex), "services", new JSONArray())) {
            if (contractId.equals(((JSONObject) item).getString("contractId"))) {
                return (JSONObject) item;
            }
        }
        throw ApiException.bad(NO_SERVICE, "服务不存在");
    }

    /** The service with its document types; a service that has none yet gets the required ones. */
    private static JSONObject serviceInfo(Exchange ex) {
        JSONObject service = service(ex);
        if (service.getJSONArray("doctypeList") == null || service.getJSONArray("doctypeList").isEmpty()) {
            service.put("doctypeList", JSON.parseArray(ex.store.data.getJSONArray("serviceDocTypes").toJSONString()));
        }
        return service;
    }

    private static JSONObject serviceCase(Exchange ex, JSONObject service, int caseCode) {
        for (Object type : service.getJSONArray("doctypeList")) {
            for (Object item : ((JSONObject) type).getJSONArray("caseList")) {
                if (((JSONObject) item).getIntValue("caseCode") == caseCode) {
                    return (JSONObject) item;
                }
            }
        }
        throw ApiException.bad(NO_SERVICE, "资料类型不存在");
    }

    private static boolean serviceEditable(JSONObject service) {
        int status = service.getIntValue("serviceStatus");
        return status == 0 || status == 20;
    }

    private void uploadServiceFile(Exchange ex) {
        JSONObject service = serviceInfo(ex);
        if (!serviceEditable(service)) {
            ex.retFail(NOT_EDITABLE, "资料审核中，不能修改");
            return;
        }
        JSONObject serviceCase = serviceCase(ex, service, Integer.parseInt(ex.required("case_code")));
        String id = saveFile(ex, ex.files.get("file"));
        JSONObject file = new JSONObject(true);
        file.put("id", id);
        file.put("attachmentUrl", StandinServer.BASE_URL + FILES + id);
        if (serviceCase.getJSONArray("fileList") == null) {
            serviceCase.put("fileList", new JSONArray());
        }
        serviceCase.getJSONArray("fileList").add(file);
        JSONObject result = new JSONObject(true);
        result.put("servicefileId", id);
        ex.ok(new JSONArray(Collections.<Object>singletonList(result)));
    }

    private void deleteServiceFile(Exchange ex) {
        String id = ex.required("servicefile_id");
        for (Object item : (JSONArray) StartupEndpoints.record(company(ex), "services", new JSONArray())) {
            JSONObject service = (JSONObject) item;
            for (Object type : (JSONArray) StartupEndpoints.record(service, "doctypeList", new JSONArray())) {
                for (Object serviceCase : ((JSONObject) type).getJSONArray("caseList")) {
                    JSONArray files = ((JSONObject) serviceCase).getJSONArray("fileList");
                    if (files != null && files.stream().anyMatch(f -> id.equals(((JSONObject) f).getString("id")))) {
                        if (!serviceEditable(service)) {
                            ex.retFail(NOT_EDITABLE, "资料审核中，不能修改");
                            return;
                        }
                        files.removeIf(f -> id.equals(((JSONObject) f).getString("id")));
                        ex.store.list("uploadedFiles").remove(ex.store.find("uploadedFiles", "id", id));
                        ex.ok(true);
                        return;
                    }
                }
            }
        }
        ex.retFail(NO_SERVICE, "文件不存在");
    }

    private void deleteCaseFiles(Exchange ex) {
        String serviceId = ex.required("customer_service_id");
        for (Object item : (JSONArray) StartupEndpoints.record(company(ex), "services", new JSONArray())) {
            JSONObject service = (JSONObject) item;
            if (serviceId.equals(service.getString("customerServiceId")) && service.getJSONArray("doctypeList") != null) {
                if (!serviceEditable(service)) {
                    ex.retFail(NOT_EDITABLE, "资料审核中，不能修改");
                    return;
                }
                JSONObject serviceCase = serviceCase(ex, service, Integer.parseInt(ex.required("casecode")));
                for (Object file : (JSONArray) StartupEndpoints.record(serviceCase, "fileList", new JSONArray())) {
                    ex.store.list("uploadedFiles").remove(ex.store.find("uploadedFiles", "id", ((JSONObject) file).getString("id")));
                }
                serviceCase.put("fileList", new JSONArray());
                ex.ok(true);
                return;
            }
        }
        ex.retFail(NO_SERVICE, "服务不存在");
    }

    private void commitServiceInfo(Exchange ex) {
        JSONObject service = serviceInfo(ex);
        if (!serviceEditable(service)) {
            ex.retFail(NOT_EDITABLE, "资料审核中，请勿重复提交");
            return;
        }
        for (Object type : service.getJSONArray("doctypeList")) {
            for (Object item : ((JSONObject) type).getJSONArray("caseList")) {
                JSONArray files = ((JSONObject) item).getJSONArray("fileList");
                if (files == null || files.isEmpty()) {
                    ex.retFail(FILES_MISSING, "请上传" + ((JSONObject) item).getString("caseName"));
                    return;
                }
                ((JSONObject) item).put("status", 0);
                ((JSONObject) item).remove("reasonDesc");
            }
        }
        service.put("serviceStatus", 10);
        ex.ok(true);
    }

    // ---- signing

    private static JSONObject contract(Exchange ex) {
        JSONObject contract = ex.store.find("contracts", "contractPkey", ex.required("contract_id"));
        if (contract == null) {
            throw ApiException.bad(NO_SERVICE, "合同不存在");
        }
        return contract;
    }

    /** The company's sign record of the contract, made on first use. */
    private static JSONObject sign(Exchange ex) {
        String customerId = company(ex).getString("customerId");
        String contractId = contract(ex).getString("contractPkey");
        for (Object item : ex.store.list("contractSigns")) {
            JSONObject sign = (JSONObject) item;
            if (contractId.equals(sign.getString("contractId")) && customerId.equals(sign.getString("customerId"))) {
                return sign;
            }
        }
        JSONObject sign = new JSONObject(true);
        sign.put("contractId", contractId);
        sign.put("customerId", customerId);
        sign.put("status", 0);
        sign.put("agreements", new JSONArray());
        ex.store.list("contractSigns").add(sign);
        return sign;
    }

    private static JSONArray loanAccounts(Store store, String customerId) {
        JSONArray accounts = new JSONArray();
        for (Object item : store.list("loanAccounts")) {
            if (customerId.equals(((JSONObject) item).getString("customerId"))) {
                accounts.add(item);
            }
        }
        return accounts;
    }

    private static int signMode(Exchange ex) {
        JSONObject mode = ex.store.data.getJSONObject("signing").getJSONObject("signModes");
        return mode.getIntValue(company(ex).getString("customerId"));
    }

    /** The contract's terms; the loan account is the card asked for, else the one it was signed with. */
    private static JSONObject signInfo(Exchange ex, String cardId) {
        JSONObject contract = contract(ex);
        JSONObject company = company(ex);
        JSONObject terms = ex.store.data.getJSONObject("signing").getJSONObject("terms").getJSONObject(contract.getString("contractPkey"));
        String card = cardId != null ? cardId : sign(ex).getString("cardId");
        JSONObject info = new JSONObject(true);
        info.put("coreName", contract.getString("buyerName"));
        info.put("institutionName", contract.getString("institutionName"));
        info.put("quota", String.format("%,d", contract.getLongValue("creditLine")));
        info.put("loanRate", contract.getString("loanRate"));
        info.put("interestRate", String.format("%.3f", contract.getDoubleValue("loanRate") / 360));
        info.put("feeRate", terms.getString("feeRate"));
        info.put("loanDays", terms.getString("loanDays"));
        info.put("returnDays", terms.getString("returnDays"));
        info.put("signCustomerId", company.getString("customerId"));
        info.put("signCustomerName", company.getString("customerName"));
        info.put("loanAccount", card == null ? null : ex.store.find("loanAccounts", "id", card));
        return info;
    }

    /** The agreements to sign for the card, with the text each signature covers. */
    private static JSONObject signContent(Exchange ex, String cardId) {
        JSONObject contract = contract(ex);
        JSONObject company = company(ex);
        JSONObject account = ex.store.find("loanAccounts", "id", cardId);
        if (account == null || !company.getString("customerId").equals(account.getString("customerId"))) {
            throw ApiException.bad(NOT_SIGNABLE, "请选择融资账户");
        }
        String pkey = contract.getString("contractPkey");
        JSONArray agreements = new JSONArray();
        for (Object item : ex.store.data.getJSONObject("signing").getJSONArray("agreementTemplates")) {
            JSONObject template = (JSONObject) item;
            JSONObject agreement = new JSONObject(true);
            agreement.put("agreementTemplateId", template.getString("agreementTemplateId"));
            agreement.put("agreementTemplateName", template.getString("agreementTemplateName"));
            agreement.put("url", StandinServer.BASE_URL + AGREEMENTS + pkey + "/" + template.getString("agreementTemplateId") + ".pdf");
            agreement.put("content", template.getString("agreementTemplateName") + "：" + company.getString("customerName")
                    + "与" + contract.getString("buyerName") + "，合同" + pkey + "，融资账户" + account.getString("accountNo"));
            agreements.add(agreement);
        }
        JSONObject content = new JSONObject(true);
        content.put("agreementList", agreements);
        content.put("original", pkey + "|" + company.getString("customerId") + "|" + cardId);
        content.put("coreCustomerName", contract.getString("buyerName"));
        content.put("orgName", contract.getString("institutionName"));
        content.put("signCustomerId", company.getString("customerId"));
        content.put("signCustomerName", company.getString("customerName"));
        return content;
    }

    private void createAccount(Exchange ex) {
        JSONObject account = new JSONObject(true);
        account.put("id", ex.store.newId("LA"));
        account.put("customerId", company(ex).getString("customerId"));
        account.put("accountName", ex.required("account_name"));
        account.put("accountNo", ex.required("account_no"));
        account.put("bankId", ex.required("bank_id"));
        for (Object bank : ex.store.list("banks")) {
            for (Object item : ((JSONObject) bank).getJSONArray("branches")) {
                JSONObject branch = (JSONObject) item;
                if (branch.getString("id").equals(ex.param("bank_id"))) {
                    account.put("bankType", ((JSONObject) bank).getString("bankName"));
                    account.put("logoURL", ((JSONObject) bank).getString("logoUrl"));
                    account.put("branchName", branch.getString("branchName"));
                    account.put("branchProvince", branch.getString("province"));
                    account.put("branchCity", branch.getString("city"));
                    account.put("cnaps", branch.getString("cnaps"));
                }
            }
        }
        if (account.getString("branchName") == null) {
            ex.retFail(NOT_SIGNABLE, "开户行不存在");
            return;
        }
        ex.store.list("loanAccounts").add(account);
        ex.ok(account.getString("id"));
    }

    private void sendCode(Exchange ex) {
        JSONObject sign = sign(ex);
        String code = ex.store.digits(6);
        sign.put("code", code);
        ex.store.smsCodes.put(ex.user().getString("cellphone"), code);
        JSONObject result = new JSONObject(true);
        result.put("result", true);
        ex.ok(result);
    }

    private void validateCode(Exchange ex) {
        JSONObject sign = sign(ex);
        if (sign.getString("code") == null || !sign.getString("code").equals(ex.param("auth_code"))) {
            ex.retFail(WRONG_CODE, "验证码错误");
            return;
        }
        sign.remove("code");
        sign.put("codeValidated", true);
        ex.ok(true);
    }

    /** A contract can be signed once its service is approved (40) and it is not signed yet. */
    private static String refusal(Exchange ex, JSONObject sign, int mode) {
        if (service(ex).getIntValue("serviceStatus") != 40 || sign.getIntValue("status") == 1) {
            return "该合同当前不能签约";
        }
        return signMode(ex) != mode ? "签约方式不符" : null;
    }

    private void cfcaSign(Exchange ex) {
        JSONObject sign = sign(ex);
        String refusal = refusal(ex, sign, 0);
        if (refusal != null) {
            ex.retFail(NOT_SIGNABLE, refusal);
            return;
        }
        JSONObject content = signContent(ex, ex.param("current_card_id"));
        JSONArray signed = ex.param("content") == null ? new JSONArray()
                : JSON.parseObject(ex.param("content")).getJSONArray("agreementList");
        JSONArray agreements = content.getJSONArray("agreementList");
        String customerId = company(ex).getString("customerId");
        for (int i = 0; i < agreements.size(); i++) {
            JSONObject expected = agreements.getJSONObject(i);
            String text = content.getString("original") + "|" + ex.required("sign_time") + "|" + expected.getString("content");
            if (i >= signed.size() || !CfcaEndpoints.verify(ex.store, customerId, text, signed.getJSONObject(i).getString("signContent"))) {
                ex.retFail(BAD_SIGNATURE, "签名验证失败");
                return;
            }
            expected.put("signature", signed.getJSONObject(i).getString("signContent"));
        }
        complete(ex, sign, agreements);
        ex.ok(true);
    }

    /** AnXin signs on the server once the SMS code was checked: 1 = signed. */
    private void anxinSign(Exchange ex) {
        JSONObject sign = sign(ex);
        String refusal = refusal(ex, sign, 1);
        if (refusal == null && !sign.getBooleanValue("codeValidated")) {
            refusal = "请先完成短信验证";
        }
        if (refusal != null) {
            ex.retFail(NOT_SIGNABLE, refusal);
            return;
        }
        JSONArray agreements = signContent(ex, ex.param("current_card_id")).getJSONArray("agreementList");
        for (Object item : agreements) {
            ((JSONObject) item).put("signature", "AnXin " + company(ex).getString("customerId"));
        }
        complete(ex, sign, agreements);
        ex.ok(1);
    }

    /** The contract is signed: agreements kept, service completed, company's service open. */
    private static void complete(Exchange ex, JSONObject sign, JSONArray agreements) {
        JSONArray kept = new JSONArray();
        for (Object item : agreements) {
            JSONObject agreement = new JSONObject(true);
            agreement.put("id", ex.store.newId("AG"));
            agreement.put("agreementName", ((JSONObject) item).getString("agreementTemplateName"));
            agreement.put("content", ((JSONObject) item).getString("content"));
            agreement.put("signTime", ex.required("sign_time"));
            agreement.put("signature", ((JSONObject) item).getString("signature"));
            kept.add(agreement);
        }
        sign.put("agreements", kept);
        sign.put("status", 1);
        sign.put("cardId", ex.param("current_card_id"));
        service(ex).put("serviceStatus", 50);
        company(ex).put("serviceStatus", "1");
    }

    /** The contract's signed agreements; before it is signed, the agreements its signing will cover. */
    private static JSONArray agreements(Exchange ex) {
        JSONObject sign = sign(ex);
        if (sign.getIntValue("status") == 1) {
            return sign.getJSONArray("agreements");
        }
        JSONArray pending = new JSONArray();
        for (Object item : ex.store.data.getJSONObject("signing").getJSONArray("agreementTemplates")) {
            JSONObject agreement = new JSONObject(true);
            agreement.put("id", ((JSONObject) item).getString("agreementTemplateId"));
            agreement.put("agreementName", ((JSONObject) item).getString("agreementTemplateName"));
            pending.add(agreement);
        }
        return pending;
    }

    private static JSONObject signedAgreement(Store store, String id) {
        for (Object item : store.list("contractSigns")) {
            for (Object agreement : ((JSONObject) item).getJSONArray("agreements")) {
                if (id.equals(((JSONObject) agreement).getString("id"))) {
                    return (JSONObject) agreement;
                }
            }
        }
        return null;
    }

    /** /files/agreements/{contractPkey}/{templateId}.pdf: the agreement text before signing. */
    private void agreementPdf(Exchange ex) {
        String[] parts = ex.path.substring(AGREEMENTS.length()).replace(".pdf", "").split("/");
        for (Object item : ex.store.data.getJSONObject("signing").getJSONArray("agreementTemplates")) {
            JSONObject template = (JSONObject) item;
            if (parts[parts.length - 1].equals(template.getString("agreementTemplateId"))) {
                ex.bytes("application/pdf", PdfFile.make(template.getString("agreementTemplateName"),
                        "Contract " + parts[0] + ": " + template.getString("agreementTemplateName")));
                return;
            }
        }
        throw new ApiException(404, 404, "not found: " + ex.path);
    }
}
