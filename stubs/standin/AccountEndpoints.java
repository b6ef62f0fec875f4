/*
 * Stand-in backend for local runs and tests: settlement accounts and bank accounts. The company's
 * settlement accounts with their balances, each account's transactions (newest first, paged) and
 * its monthly income and expenditure, the withdrawal bank accounts (bound in the company's own
 * name), the withdrawal itself (checked with the SMS code sent to the operator's phone and against
 * the available balance), the operator's profile, and the banks with their provinces, cities and
 * branches.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AccountEndpoints implements EndpointGroup {

    public static final int WRONG_CODE = 91081001;
    public static final int REFUSED = 91081002;

    @Override
    public void register(Router router) {
        router.add("/v1/account/getcurrentcustomersettlementaccountlist", ex -> ex.ok(accounts(ex)));
        router.add("/v1/account/getAccountAssociatedTxns", this::transactions);
        router.add("/v1/user/financing/monthlybills", this::monthlyBills);
        router.add("/v1/accounttxn/searchbankacctinfos", ex -> ex.ok(FinanceEndpoints.records(ex.store, "withdrawAccounts",
                "customerId", customerId(ex))));
        router.add("/v1/accounttxn/addbankacct", this::addBankAccount);
        router.add("/v1/user/sms/sendverifycode", ex -> {
            ex.store.smsCodes.put(ex.user().getString("cellphone"), ex.store.digits(6));
            ex.ok(true);
        });
        router.add("/v1/accounttxn/createwithdraworder", this::withdraw);
        router.add("/api/user/v1/user/getOperatorInfo", ex -> {
            JSONObject user = ex.user();
            JSONObject operator = new JSONObject(true);
            operator.put("id", user.getString("userId"));
            operator.put("name", user.getString("userName"));
            operator.put("customerName", StartupEndpoints.company(ex).getString("customerName"));
            operator.put("cellphone", user.getString("cellphone"));
            operator.put("email", user.getString("email"));
            ex.ok(operator);
        });
        router.add("/api/mobile/v1/account/getBankTypes", ex -> {
            JSONArray banks = new JSONArray();
            for (Object item : ex.store.list("banks")) {
                JSONObject bank = new JSONObject(true);
                bank.put("bankName", ((JSONObject) item).getString("bankName"));
                bank.put("logoUrl", ((JSONObject) item).getString("logoUrl"));
                banks.add(bank);
            }
            ex.ok(banks);
        });
        router.add("/v1/bank/provinces", ex -> ex.ok(branchPlaces(ex, "province")));
        router.add("/v1/bank/cities", ex -> ex.ok(branchPlaces(ex, "city")));
        router.add("/v1/bank/branches", ex -> {
            JSONArray branches = new JSONArray();
            for (JSONObject branch : branches(ex)) {
                JSONObject vo = new JSONObject(true);
                vo.put("id", branch.getString("id"));
                vo.put("branchName", branch.getString("branchName"));
                vo.put("cnaps", branch.getString("cnaps"));
                branches.add(vo);
            }
            ex.ok(branches);
        });
    }

    private static String customerId(Exchange ex) {
        return StartupEndpoints.company(ex).getString("customerId");
    }

    private static List<JSONObject> accounts(Exchange ex) {
        return FinanceEndpoints.records(ex.store, "settlementAccounts", "customerId", customerId(ex));
    }

    /** The company's account with that bank account number (400 for another company's). */
    private static JSONObject accountByNo(Exchange ex, String bankAcctId) {
        for (JSONObject account : accounts(ex)) {
            if (account.getString("bankAcctId").equals(bankAcctId)) {
                return account;
            }
        }
        throw ApiException.bad(REFUSED, "账户不存在");
    }

    private void transactions(Exchange ex) {
        String bankAcctId = accountByNo(ex, ex.required("bank_account_key")).getString("bankAcctId");
        long from = Long.parseLong(ex.required("start_date")), to = Long.parseLong(ex.required("end_date"));
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject txn : FinanceEndpoints.records(ex.store, "transactions", "bankAcctId", bankAcctId)) {
            long time = transactionTime(txn);
            if (time >= from && time <= to) {
                found.add(txn);
            }
        }
        int size = Integer.parseInt(ex.required("page_size")), pageNo = Integer.parseInt(ex.required("page_no"));
        JSONObject page = new JSONObject(true);
        page.put("totalCount", found.size());
        page.put("totalPage", (found.size() + size - 1) / size);
        page.put("results", found.subList(Math.min(found.size(), (pageNo - 1) * size), Math.min(found.size(), pageNo * size)));
        ex.ok(page);
    }

    /** A seed transaction gives its time as daysAgo; it is fixed the first time it is read. */
    private static long transactionTime(JSONObject txn) {
        if (txn.containsKey("daysAgo")) {
            long time = FinanceEndpoints.today() - txn.getIntValue("daysAgo") * FinanceEndpoints.DAY + 15 * 3600 * 1000L;
            txn.put("txnTimeStamp", time);
            txn.put("txnTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
            txn.remove("daysAgo");
        }
        return txn.getLongValue("txnTimeStamp");
    }

    /** Income and expenditure of each month from startDate to endDate (yyyy-MM). */
    private void monthlyBills(Exchange ex) throws Exception {
        String bankAcctId = accountByNo(ex, ex.required("bankAccount")).getString("bankAcctId");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        Calendar month = Calendar.getInstance();
        month.setTime(format.parse(ex.required("startDate")));
        long end = format.parse(ex.required("endDate")).getTime();
        List<JSONObject> txns = FinanceEndpoints.records(ex.store, "transactions", "bankAcctId", bankAcctId);
        JSONArray bills = new JSONArray();
        while (month.getTimeInMillis() <= end) {
            long start = month.getTimeInMillis();
            month.add(Calendar.MONTH, 1);
            double income = 0, expenditure = 0;
            for (JSONObject txn : txns) {
                long time = transactionTime(txn);
                if (time >= start && time < month.getTimeInMillis()) {
                    if ("0".equals(txn.getString("dcType"))) {
                        income += txn.getDoubleValue("amount");
                    } else {
                        expenditure += txn.getDoubleValue("amount");
                    }
                }
            }
            JSONObject bill = new JSONObject(true);
            bill.put("month", format.format(start));
            bill.put("income", FinanceEndpoints.round(income));
            bill.put("expenditure", FinanceEndpoints.round(expenditure));
            bills.add(bill);
        }
        JSONObject result = new JSONObject(true);
        result.put("billBodyList", bills);
        ex.ok(result);
    }

    /** A withdrawal account must be in the company's own name. */
    private void addBankAccount(Exchange ex) {
        String name = StartupEndpoints.company(ex).getString("customerName");
        String accountNo = ex.required("bankAcctId").replace(" ", "");
        if (!name.equals(ex.param("bankAcctName"))) {
            ex.retFail(REFUSED, "开户名须与企业名称一致");
            return;
        }
        if (!accountNo.matches("\\d{8,30}")) {
            ex.retFail(REFUSED, "银行账号有误");
            return;
        }
        JSONObject account = new JSONObject(true);
        account.put("id", ex.store.newId("BA"));
        account.put("customerId", customerId(ex));
        account.put("bankCardNo", accountNo);
        account.put("bankName", ex.required("bankType"));
        account.put("bankAcctName", name);
        account.put("branchProvince", ex.param("branchProvince"));
        account.put("branchCity", ex.param("branchCity"));
        account.put("branchBankId", ex.param("branchBankId"));
        account.put("branchBank", ex.param("branchBank"));
        account.put("enterpriseFlag", 1);
        account.put("sameNameFlag", 1);
        account.put("verifyFlag", 1);
        ex.store.list("withdrawAccounts").add(account);
        ex.ok(account.getString("id"));
    }

    private void withdraw(Exchange ex) {
        String cellphone = ex.user().getString("cellphone");
        String code = ex.store.smsCodes.get(cellphone);
        if (code == null || !code.equals(ex.param("verifyCode"))) {
            ex.retFail(WRONG_CODE, "验证码错误，请重新输入");
            return;
        }
        JSONObject account = CashierEndpoints.settlementAccount(ex.store, customerId(ex), ex.required("accountId"));
        JSONObject bankAccount = ex.store.find("withdrawAccounts", "id", ex.required("custBankAcctId"));
        double amount = Double.parseDouble(ex.required("amount").replace(",", ""));
        if (account == null || bankAccount == null || !customerId(ex).equals(bankAccount.getString("customerId"))) {
            ex.retFail(REFUSED, "账户不存在");
            return;
        }
        if (amount <= 0 || amount > account.getDoubleValue("availableBalance")) {
            ex.retFail(REFUSED, "可用余额不足");
            return;
        }
        ex.store.smsCodes.remove(cellphone);
        CashierEndpoints.move(ex.store, account, -amount, "提现至" + bankAccount.getString("bankName")
                + "(" + bankAccount.getString("bankCardNo").substring(bankAccount.getString("bankCardNo").length() - 4) + ")");
        JSONObject order = new JSONObject(true);
        order.put("id", ex.store.newId("WD"));
        order.put("accountId", account.getString("accountId"));
        order.put("custBankAcctId", bankAccount.getString("id"));
        order.put("amount", amount);
        ex.store.list("withdrawOrders").add(order);
        ex.ok(order.getString("id"));
    }

    /** The branches of the bank (bank_type is its name) in the province and city asked for. */
    private static List<JSONObject> branches(Exchange ex) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONObject bank = ex.store.find("banks", "bankName", ex.required("bank_type"));
        JSONArray branches = bank == null ? new JSONArray() : bank.getJSONArray("branches");
        for (int i = 0; i < branches.size(); i++) {
            JSONObject branch = branches.getJSONObject(i);
            if ((ex.param("province") == null || ex.param("province").equals(branch.getString("province")))
                    && (ex.param("city") == null || ex.param("city").equals(branch.getString("city")))) {
                found.add(branch);
            }
        }
        return found;
    }

    private static JSONArray branchPlaces(Exchange ex, String key) {
        JSONArray places = new JSONArray();
        for (JSONObject branch : branches(ex)) {
            if (!places.contains(branch.getString(key))) {
                places.add(branch.getString(key));
            }
        }
        return places;
    }
}
