/*
 * Stand-in backend for local runs and tests: receivables financing and its loans. The company's
 * financing contracts (credit line minus the principal still owed), the open bills of a contract,
 * the evaluation (refusal codes 93003 unverified, 46001 / 46002 bills, 40121 / 40130 / 40132 / 40005
 * contract, 40131 credit) and the application: each bill's SHA1withRSA signature over the text the
 * app signs is checked with the CFCA certificate issued to the company, then the bills become loans,
 * the security deposit is frozen and the credit goes down. Loaned documents and their statistics by
 * period (0 not due, 1 due today, 2 overdue) for repayment, the home's figures drawn from them, the
 * cost summary and system messages.
 * Voucher financing (JQPJ): the terms for the amounts asked of the company's chain vouchers, and the
 * application, each signature checked over the text the app signs for the voucher's saved flow.
 * Seed records give their dates as days from today (dueInDays, startDaysAgo, lentDaysAgo); they are
 * fixed to dates the first time they are read.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FinanceEndpoints implements EndpointGroup {

    public static final int QUOTA = 40131;
    public static final int UNSIGNED = 40005;
    public static final int NOT_VERIFIED = 93003;
    static final long DAY = 24L * 3600 * 1000;

    @Override
    public void register(Router router) {
        router.add("/v1/user/financing/contract/list", this::financingContracts);
        router.add("/v1/loan/searchLoanAble", this::searchLoanAble);
        router.add("/v1/loans/eval", this::evaluate);
        router.add("/v1/loans/apply", this::apply);
        router.add("/v1/settlement/getLoanedDocuments", ex -> {
            JSONArray docs = new JSONArray();
            for (JSONObject loan : loanedDocuments(ex)) {
                docs.add(repayDoc(loan));
            }
            ex.ok(docs);
        });
        router.add("/v1/settlement/getLoanedDocumentStatistics", this::statistics);
        router.add("/api/common/v1/data/loanCostSummary", this::costSummary);
        router.add("/v1/abv/loan/getAbvLoanApplicationDetail", ex -> ex.ok(voucherTerms(ex, ex.jsonObject().getJSONArray("abvAddress"),
                ex.jsonObject().getJSONObject("applyAmount"))));
        router.add("/v1/abv/loan/loanApply", this::voucherLoanApply);
        router.add("/v1/message/sendByType", ex -> {
            JSONObject message = new JSONObject(true);
            message.putAll(ex.form);
            message.put("sentTime", System.currentTimeMillis());
            ex.store.list("messages").add(message);
            ex.ok(true);
        });
    }

    // ---- records

    static long today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Turns the relative days of a seed record into dates, once. */
    static JSONObject dated(JSONObject record) {
        if (record.containsKey("dueInDays")) {
            long due = today() + record.getIntValue("dueInDays") * DAY;
            record.put("arDueDate", due);
            record.put("loanDueDate", due);
            record.put("buybackDueDate", due);
            record.remove("dueInDays");
        }
        if (record.containsKey("startDaysAgo")) {
            record.put("startTime", today() - record.getIntValue("startDaysAgo") * DAY + 10 * 3600 * 1000L);
            record.remove("startDaysAgo");
        }
        if (record.containsKey("lentDaysAgo")) {
            record.put("lendingDate", today() - record.getIntValue("lentDaysAgo") * DAY + 10 * 3600 * 1000L);
            record.remove("lentDaysAgo");
        }
        return record;
    }

    static List<JSONObject> records(Store store, String list, String key, Object value) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (Object item : store.list(list)) {
            JSONObject record = (JSONObject) item;
            if (value == null || String.valueOf(value).equals(record.getString(key))) {
                found.add(dated(record));
            }
        }
        return found;
    }

    /** Days from today to the record's due date (negative when overdue). */
    static int daysToDue(JSONObject record) {
        return (int) Math.floor((record.getLongValue("loanDueDate") - today()) / (double) DAY);
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String money(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /** The company's contracts as the seller, that is the ones it can finance. */
    private static List<JSONObject> sellerContracts(Exchange ex) {
        return records(ex.store, "contracts", "sellerId", StartupEndpoints.company(ex).getString("customerId"));
    }

    /** The status of the company's financing service on the contract (50 signed), 0 without one. */
    private static int serviceStatus(JSONObject company, JSONObject contract) {
        JSONArray services = company.getJSONArray("services");
        for (int i = 0; services != null && i < services.size(); i++) {
            if (contract.getString("contractPkey").equals(services.getJSONObject(i).getString("contractId"))) {
                return services.getJSONObject(i).getIntValue("serviceStatus");
            }
        }
        return 0;
    }

    /** The credit line minus the principal still owed on the contract's loans. */
    static double availableCredit(Store store, JSONObject contract) {
        double used = 0;
        for (JSONObject loan : records(store, "loans", "contractId", contract.getString("contractId"))) {
            used += loan.getDoubleValue("principalBalance");
        }
        return round(contract.getDoubleValue("creditLine") - used);
    }

    /** What the bill can raise and cost: the contract's financing rate of its amount, interest to its due date. */
    private static JSONObject priced(Store store, JSONObject bill) {
        JSONObject contract = store.find("contracts", "contractId", bill.getString("contractId"));
        double real = round(bill.getDoubleValue("amount") * contract.getDoubleValue("creditRate"));
        int days = Math.max(daysToDue(bill), 0);
        double interest = round(real * contract.getDoubleValue("loanRate") / 100 * days / 360);
        double fee = round(real * contract.getDoubleValue("feeRate") / 100);
        JSONObject doc = new JSONObject(true);
        doc.putAll(bill);
        doc.put("realAmount", real);
        doc.put("canApplyAmt", real);
        doc.put("interest", interest);
        doc.put("fee", fee);
        doc.put("cost", round(interest + fee));
        doc.put("lendingAmount", round(real - interest - fee));
        doc.put("overDueDays", -days);
        doc.put("sellerId", contract.getString("sellerId"));
        doc.put("sellerName", contract.getString("sellerName"));
        doc.put("buyerId", contract.getString("buyerId"));
        doc.put("buyerName", contract.getString("buyerName"));
        return doc;
    }

    private static List<JSONObject> openBills(Store store, String contractId) {
        List<JSONObject> bills = new ArrayList<JSONObject>();
        for (JSONObject bill : records(store, "bills", "contractId", contractId)) {
            if ("open".equals(bill.getString("state"))) {
                bills.add(priced(store, bill));
            }
        }
        return bills;
    }

    // ---- financing

    private void financingContracts(Exchange ex) {
        JSONArray cards = new JSONArray();
        for (JSONObject contract : sellerContracts(ex)) {
            JSONObject card = new JSONObject(true);
            double amount = 0, cost = 0;
            int minDays = Integer.MAX_VALUE, maxDays = 0;
            JSONArray ids = new JSONArray();
            for (JSONObject bill : openBills(ex.store, contract.getString("contractId"))) {
                amount += bill.getDoubleValue("realAmount");
                cost += bill.getDoubleValue("cost");
                minDays = Math.min(minDays, daysToDue(bill));
                maxDays = Math.max(maxDays, daysToDue(bill));
                ids.add(bill.getString("id"));
            }
            card.put("totalNumber", ids.size());
            card.put("totalLoanAmount", round(amount));
            card.put("totalLoanCost", round(cost));
            card.put("minAvailableDays", ids.isEmpty() ? 0 : minDays);
            card.put("maxAvailableDays", maxDays);
            card.put("coreCustomerId", contract.getString("buyerId"));
            card.put("coreCustomerName", contract.getString("buyerName"));
            card.put("contractId", contract.getString("contractId"));
            card.put("canUseCreditLine", availableCredit(ex.store, contract));
            card.put("frozen", contract.getBooleanValue("frozen"));
            card.put("serviceStatus", serviceStatus(StartupEndpoints.company(ex), contract));
            card.put("documentIds", ids);
            cards.add(card);
        }
        ex.ok(cards);
    }

    private void searchLoanAble(Exchange ex) {
        String contractId = ex.required("contract_id");
        JSONArray results = new JSONArray();
        for (JSONObject contract : sellerContracts(ex)) {
            if (contract.getString("contractId").equals(contractId)) {
                results.addAll(openBills(ex.store, contractId));
            }
        }
        JSONObject page = new JSONObject(true);
        page.put("results", results);
        page.put("totalCount", results.size());
        ex.ok(page);
    }

    /** The bills asked for, priced, after the checks every evaluation and application makes. */
    private static List<JSONObject> checkedBills(Exchange ex, List<String> ids) {
        JSONObject company = StartupEndpoints.company(ex);
        if (!company.getBooleanValue("verified")) {
            throw new Refusal(NOT_VERIFIED, "客户未认证");
        }
        List<JSONObject> bills = new ArrayList<JSONObject>();
        for (String id : ids) {
            JSONObject bill = ex.store.find("bills", "id", id);
            JSONObject contract = bill == null ? null : ex.store.find("contracts", "contractId", bill.getString("contractId"));
            if (contract == null || !company.getString("customerId").equals(contract.getString("sellerId"))) {
                throw new Refusal(46001, "融资单据未找到");
            }
            if (!"open".equals(bill.getString("state"))) {
                throw new Refusal(46002, "融资单据已申请融资");
            }
            int state = contract.getIntValue("contractState");
            if (state == 2 || state == 3) {
                throw new Refusal(state == 2 ? 40130 : 40132, state == 2 ? "合同中止" : "合同终止");
            }
            if (serviceStatus(company, contract) != 50) {
                throw new Refusal(UNSIGNED, "合同未签约");
            }
            bills.add(priced(ex.store, dated(bill)));
        }
        if (bills.isEmpty()) {
            throw new Refusal(46003, "融资信息未找到");
        }
        for (JSONObject contract : sellerContracts(ex)) {
            double asked = 0;
            for (JSONObject bill : bills) {
                if (bill.getString("contractId").equals(contract.getString("contractId"))) {
                    asked += bill.getDoubleValue("realAmount");
                }
            }
            if (asked > availableCredit(ex.store, contract)) {
                throw new Refusal(QUOTA, "对不起，您的额度不足!");
            }
        }
        return bills;
    }

    private static JSONObject account(String name, String no, String branch, String bankType) {
        JSONObject account = new JSONObject(true);
        account.put("accountName", name);
        account.put("accountNo", no);
        account.put("branchBank", branch);
        account.put("bankType", bankType);
        return account;
    }

    /** The loan account (where the money is lent to) and the return account (where it is paid back from). */
    private static JSONObject[] accounts(Exchange ex) {
        String customerId = StartupEndpoints.company(ex).getString("customerId");
        JSONObject loan = ex.store.find("loanAccounts", "customerId", customerId);
        JSONObject settlement = null;
        for (JSONObject item : records(ex.store, "settlementAccounts", "customerId", customerId)) {
            if (item.getIntValue("accountType") == 1) {
                settlement = item;
            }
        }
        if (loan == null || settlement == null) {
            throw new Refusal(41013, "产品配置未找到");
        }
        return new JSONObject[]{
                account(loan.getString("accountName"), loan.getString("accountNo"), loan.getString("branchName"), loan.getString("bankType")),
                account(settlement.getString("accountName"), settlement.getString("bankAcctId"), settlement.getString("bankName"),
                        settlement.getString("bankType"))};
    }

    private static String microContract(Store store, JSONObject bill) {
        JSONObject contract = store.find("contracts", "contractId", bill.getString("contractId"));
        return "<p>" + contract.getString("sellerName") + "将对" + contract.getString("buyerName") + "的应收账款（单据号"
                + bill.getString("documentNo") + "，金额" + money(bill.getDoubleValue("amount")) + "元）转让给"
                + contract.getString("institutionName") + "，融资金额" + money(bill.getDoubleValue("realAmount")) + "元，年化利率"
                + money(contract.getDoubleValue("loanRate")) + "%，融资到期日" + date(bill.getLongValue("loanDueDate"), "yyyy/MM/dd", false)
                + "。</p>";
    }

    private void evaluate(Exchange ex) {
        List<JSONObject> bills;
        JSONObject[] accounts;
        try {
            bills = checkedBills(ex, JSON.parseArray(ex.required("loanEvalRequests"), String.class));
            accounts = accounts(ex);
        } catch (Refusal refusal) {
            ex.retFail(refusal.code, refusal.getMessage());
            return;
        }
        double amount = 0, documents = 0, interest = 0, fee = 0;
        JSONArray success = new JSONArray();
        StringBuilder text = new StringBuilder();
        for (JSONObject bill : bills) {
            amount += bill.getDoubleValue("realAmount");
            documents += bill.getDoubleValue("amount");
            interest += bill.getDoubleValue("interest");
            fee += bill.getDoubleValue("fee");
            JSONArray loanBill = new JSONArray();
            loanBill.add(bill);
            JSONObject item = new JSONObject(true);
            item.put("loanBill", loanBill);
            item.put("loanAccount", accounts[0]);
            item.put("returnAccount", accounts[1]);
            item.put("microContract", microContract(ex.store, bill));
            success.add(item);
            text.append(item.getString("microContract"));
        }
        JSONObject contract = ex.store.find("contracts", "contractId", bills.get(0).getString("contractId"));
        JSONObject common = new JSONObject(true);
        common.put("loanAccount", accounts[0]);
        common.put("returnAccount", accounts[1]);
        common.put("microContract", text.toString());
        common.put("applyAmount", money(amount));
        common.put("documentAmount", money(documents));
        common.put("interest", round(interest));
        common.put("fee", round(fee));
        common.put("totalCost", round(interest + fee));
        common.put("originalTotalCost", round(interest + fee));
        common.put("loanRate", contract.getDoubleValue("loanRate"));
        common.put("interestRate", contract.getDoubleValue("loanRate"));
        common.put("originalRate", contract.getDoubleValue("loanRate"));
        common.put("realRate", contract.getDoubleValue("loanRate"));
        common.put("feeRate", contract.getDoubleValue("feeRate"));
        common.put("groupon", false);
        JSONObject result = new JSONObject(true);
        result.put("commonProperties", common);
        result.put("success", success);
        ex.ok(result);
    }

    static String date(long millis, String pattern, boolean gmt8) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        if (gmt8) {
            format.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
        }
        return format.format(new Date(millis));
    }

    /** The text the app signs for a bill (SignDocItemVO, FinancingBillVO): the bill, the time, the micro contract. */
    private static String signedText(Exchange ex, JSONObject bill, long applyTime, JSONObject[] accounts) {
        JSONObject company = StartupEndpoints.company(ex);
        String myName = company.getString("customerName");
        String coreName = myName.equals(bill.getString("sellerName")) ? bill.getString("buyerName") : bill.getString("sellerName");
        String billText = String.format("%s|%s|%s|%s|%s|%s|%s|%s|%s|%s", bill.getString("id"), bill.getString("documentNo"),
                coreName, myName, bill.getIntValue("documentType") == 2 ? "应付" : "销售", money(bill.getDoubleValue("amount")),
                date(bill.getLongValue("startTime"), "yyyy/MM/dd HH:mm:ss", false),
                date(bill.getLongValue("loanDueDate"), "yyyy/MM/dd", false),
                date(bill.getLongValue("buybackDueDate"), "yyyy/MM/dd", true), money(bill.getDoubleValue("canApplyAmt")));
        String contractText = String.format("%s%s/%s/%s。我司承诺融资到期前将按时将款项归还至指定的回款账户：%s/%s/%s。",
                microContract(ex.store, bill).trim(), accounts[0].getString("accountName"), accounts[0].getString("accountNo"),
                accounts[0].getString("branchBank"), accounts[1].getString("accountName"), accounts[1].getString("accountNo"),
                accounts[1].getString("branchBank"));
        return billText + "|" + date(applyTime, "yyyy/MM/dd HH:mm:ss", true) + "|" + contractText;
    }

    private void apply(Exchange ex) {
        JSONArray requests = JSON.parseArray(ex.required("loanApplyRequests"));
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < requests.size(); i++) {
            ids.add(requests.getJSONObject(i).getString("loanDocId"));
        }
        List<JSONObject> bills;
        JSONObject[] accounts;
        try {
            bills = checkedBills(ex, ids);
            accounts = accounts(ex);
        } catch (Refusal refusal) {
            ex.retFail(0, refusal.getMessage());
            return;
        }
        String customerId = StartupEndpoints.company(ex).getString("customerId");
        for (int i = 0; i < bills.size(); i++) {
            JSONObject request = requests.getJSONObject(i);
            if (!CfcaEndpoints.verify(ex.store, customerId, signedText(ex, bills.get(i), request.getLongValue("applyTime"), accounts),
                    request.getString("digitalSignature"))) {
                ex.retFail(0, "单据" + bills.get(i).getString("documentNo") + "的电子签名验证失败");
                return;
            }
        }
        double amount = 0;
        JSONObject contract = ex.store.find("contracts", "contractId", bills.get(0).getString("contractId"));
        for (int i = 0; i < bills.size(); i++) {
            JSONObject bill = bills.get(i);
            ex.store.find("bills", "id", bill.getString("id")).put("state", "loaned");
            JSONObject loan = new JSONObject(true);
            loan.put("id", ex.store.newId("L"));
            loan.put("docId", bill.getString("id"));
            loan.put("contractId", bill.getString("contractId"));
            loan.put("customerId", customerId);
            loan.put("documentNo", bill.getString("documentNo"));
            loan.put("amount", bill.getDoubleValue("amount"));
            loan.put("lendingAmount", bill.getDoubleValue("realAmount"));
            loan.put("principalBalance", bill.getDoubleValue("realAmount"));
            loan.put("interestBalance", bill.getDoubleValue("interest"));
            loan.put("feeBalance", bill.getDoubleValue("fee"));
            loan.put("lendingDate", System.currentTimeMillis());
            loan.put("arDueDate", bill.getLongValue("arDueDate"));
            loan.put("loanDueDate", bill.getLongValue("loanDueDate"));
            loan.put("digitalSignature", requests.getJSONObject(i).getString("digitalSignature"));
            ex.store.list("loans").add(loan);
            amount += bill.getDoubleValue("realAmount");
        }
        JSONObject result = new JSONObject(true);
        result.put("lendingDays", contract.getIntValue("lendingDays"));
        result.put("loanSecurityDepositPreAssessResult", freezeDeposit(ex.store, customerId, contract, amount));
        ex.ok(result);
    }

    /** Freezes the contract's deposit share of the amount in the company's deposit account (type 3). */
    private static JSONObject freezeDeposit(Store store, String customerId, JSONObject contract, double amount) {
        JSONObject deposit = null;
        for (JSONObject account : records(store, "settlementAccounts", "customerId", customerId)) {
            if (account.getIntValue("accountType") == 3) {
                deposit = account;
            }
        }
        double required = round(amount * contract.getDoubleValue("securityDepositRate"));
        double available = deposit == null ? 0 : deposit.getDoubleValue("availableBalance");
        double frozen = Math.min(required, available);
        if (deposit != null) {
            deposit.put("availableBalance", round(available - frozen));
            deposit.put("freezeBalance", round(deposit.getDoubleValue("freezeBalance") + frozen));
        }
        JSONObject result = new JSONObject(true);
        result.put("securityDepositRequired", required > 0);
        result.put("securityDepositAvailable", available);
        result.put("securityDepositFrozen", required);
        result.put("securityDepositPayment", round(required - frozen));
        result.put("securityDepositPaymentRequired", required > frozen);
        result.put("platformAccountId", deposit == null ? null : deposit.getString("accountId"));
        result.put("accountNo", deposit == null ? null : deposit.getString("bankAcctId"));
        result.put("accountName", deposit == null ? null : deposit.getString("accountName"));
        result.put("branchName", deposit == null ? null : deposit.getString("bankName"));
        return result;
    }

    // ---- loans and repayment

    /** What is still owed on a loan. */
    static double owed(JSONObject loan) {
        return round(loan.getDoubleValue("principalBalance") + loan.getDoubleValue("interestBalance")
                + loan.getDoubleValue("feeBalance") + loan.getDoubleValue("overdueInterest") + loan.getDoubleValue("overdueFee"));
    }

    /** The period of a loan: "0" not due, "1" due today, "2" overdue. */
    private static String period(JSONObject loan) {
        int days = daysToDue(loan);
        return days > 0 ? "0" : days == 0 ? "1" : "2";
    }

    /** The company's unpaid loans on the contracts and in the periods (and due-date range) asked for. */
    private static List<JSONObject> loanedDocuments(Exchange ex) {
        List<String> contracts = split(ex.param("contractIds"));
        List<String> periods = split(ex.param("arPeriods"));
        String from = ex.param("startArDueDate"), to = ex.param("endArDueDate");
        List<JSONObject> loans = new ArrayList<JSONObject>();
        for (JSONObject loan : records(ex.store, "loans", "customerId", StartupEndpoints.company(ex).getString("customerId"))) {
            if (owed(loan) > 0 && (contracts.isEmpty() || contracts.contains(loan.getString("contractId")))
                    && (periods.isEmpty() || periods.contains(period(loan)))
                    && (from == null || loan.getLongValue("arDueDate") >= Long.parseLong(from))
                    && (to == null || loan.getLongValue("arDueDate") <= Long.parseLong(to))) {
                loans.add(loan);
            }
        }
        return loans;
    }

    private static List<String> split(String value) {
        List<String> parts = new ArrayList<String>();
        for (String part : value == null ? new String[0] : value.split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    private static JSONObject repayDoc(JSONObject loan) {
        JSONObject doc = new JSONObject(true);
        doc.putAll(loan);
        doc.put("id", loan.getString("id"));
        doc.put("loanDocumentId", loan.getString("id"));
        doc.put("loanDocumentNo", loan.getString("documentNo"));
        doc.put("realAmount", owed(loan));
        doc.put("overDueDays", -daysToDue(loan));
        doc.put("isRepaymenting", loan.getString("cashierId") != null);
        return doc;
    }

    private void statistics(Exchange ex) {
        JSONObject stats = statistics(loanedDocuments(ex));
        if (!"true".equals(ex.param("withDetails"))) {
            stats.remove("details");
        }
        ex.ok(stats);
    }

    /** The loans' balances summed and counted by period, with their rows as details. */
    private static JSONObject statistics(List<JSONObject> loans) {
        JSONObject stats = new JSONObject(true);
        double principal = 0, interest = 0, fee = 0, overdueInterest = 0, overdueFee = 0;
        int notDue = 0, due = 0, overdue = 0;
        JSONArray details = new JSONArray();
        for (JSONObject loan : loans) {
            principal += loan.getDoubleValue("principalBalance");
            interest += loan.getDoubleValue("interestBalance");
            fee += loan.getDoubleValue("feeBalance");
            overdueInterest += loan.getDoubleValue("overdueInterest");
            overdueFee += loan.getDoubleValue("overdueFee");
            String period = period(loan);
            notDue += "0".equals(period) ? 1 : 0;
            due += "1".equals(period) ? 1 : 0;
            overdue += "2".equals(period) ? 1 : 0;
            details.add(repayDoc(loan));
        }
        stats.put("totalCount", details.size());
        stats.put("principalBalance", round(principal));
        stats.put("interestBalance", round(interest));
        stats.put("feeBalance", round(fee));
        stats.put("overdueInterest", round(overdueInterest));
        stats.put("overdueFee", round(overdueFee));
        stats.put("notDueCount", notDue);
        stats.put("dueCount", due);
        stats.put("overdueCount", overdue);
        stats.put("details", details);
        return stats;
    }

    /**
     * The home's figures (getLoanerInfo): the open bills of the company's contracts (as the financing
     * cards count them), what was lent today, the loans due today or overdue (as the repay statistics
     * sum them) and each contract's credit left.
     */
    static JSONObject loanerInfo(Exchange ex) {
        double canApply = 0, arrived = 0;
        int bills = 0;
        JSONArray contracts = new JSONArray();
        for (JSONObject contract : sellerContracts(ex)) {
            for (JSONObject bill : openBills(ex.store, contract.getString("contractId"))) {
                canApply += bill.getDoubleValue("realAmount");
                bills++;
            }
            JSONObject item = new JSONObject(true);
            item.put("coreCustomerName", contract.getString("buyerName"));
            item.put("canUseCreditLine", availableCredit(ex.store, contract));
            item.put("contractState", contract.getIntValue("contractState"));
            item.put("contractId", contract.getString("contractId"));
            item.put("isBuyer", false);
            item.put("hasRecourse", contract.getBooleanValue("hasRecourse"));
            contracts.add(item);
        }
        List<JSONObject> due = new ArrayList<JSONObject>();
        for (JSONObject loan : records(ex.store, "loans", "customerId", StartupEndpoints.company(ex).getString("customerId"))) {
            arrived += loan.getLongValue("lendingDate") >= today() ? loan.getDoubleValue("lendingAmount") : 0;
            if (owed(loan) > 0 && !"0".equals(period(loan))) {
                due.add(loan);
            }
        }
        JSONObject stats = statistics(due);
        double fees = stats.getDoubleValue("interestBalance") + stats.getDoubleValue("feeBalance");
        double overdueFees = stats.getDoubleValue("overdueInterest") + stats.getDoubleValue("overdueFee");
        JSONObject info = new JSONObject(true);
        info.put("arrivedToday", round(arrived));
        info.put("needRepayAmount", round(stats.getDoubleValue("principalBalance") + fees + overdueFees));
        info.put("canApplyAmount", round(canApply));
        info.put("overdueFees", round(overdueFees));
        info.put("feesBalance", round(fees));
        info.put("canApplyCount", bills);
        info.put("needRepayCount", stats.getIntValue("totalCount"));
        info.put("contractList", contracts);
        return info;
    }

    /** Marks a loan repaid (its balances become paid amounts). */
    static void repay(JSONObject loan) {
        loan.put("paidPrincipal", round(loan.getDoubleValue("paidPrincipal") + loan.getDoubleValue("principalBalance")));
        loan.put("paidInterest", round(loan.getDoubleValue("paidInterest") + loan.getDoubleValue("interestBalance")
                + loan.getDoubleValue("overdueInterest")));
        loan.put("paidFee", round(loan.getDoubleValue("paidFee") + loan.getDoubleValue("feeBalance") + loan.getDoubleValue("overdueFee")));
        for (String key : new String[]{"principalBalance", "interestBalance", "feeBalance", "overdueInterest", "overdueFee"}) {
            loan.put(key, 0);
        }
        loan.remove("cashierId");
        loan.put("repaidTime", System.currentTimeMillis());
    }

    /** The last twelve months' lending and its cost, month by month. */
    private void costSummary(Exchange ex) {
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(today());
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -11);
        List<JSONObject> loans = records(ex.store, "loans", "customerId", StartupEndpoints.company(ex).getString("customerId"));
        JSONArray details = new JSONArray();
        double[] total = new double[3];
        for (int i = 0; i < 12; i++) {
            long start = month.getTimeInMillis();
            JSONObject item = new JSONObject(true);
            item.put("calendarDate", start);
            item.put("yearNum", month.get(Calendar.YEAR));
            item.put("monthNum", month.get(Calendar.MONTH) + 1);
            month.add(Calendar.MONTH, 1);
            double lent = 0, interest = 0, fee = 0;
            for (JSONObject loan : loans) {
                long lentAt = loan.getLongValue("lendingDate");
                if (lentAt >= start && lentAt < month.getTimeInMillis()) {
                    lent += loan.getDoubleValue("lendingAmount");
                    interest += loan.getDoubleValue("interestBalance") + loan.getDoubleValue("paidInterest");
                    fee += loan.getDoubleValue("feeBalance") + loan.getDoubleValue("paidFee");
                }
            }
            summarise(item, lent, interest, fee);
            details.add(item);
            total[0] += lent;
            total[1] += interest;
            total[2] += fee;
        }
        JSONObject summary = new JSONObject(true);
        summary.put("calendarDate", System.currentTimeMillis());
        summarise(summary, total[0], total[1], total[2]);
        JSONObject result = new JSONObject(true);
        result.put("titleName", "近12个月筹资成本");
        result.put("financingSummary", summary);
        result.put("financingSummaryDetails", details);
        ex.ok(result);
    }

    private static void summarise(JSONObject item, double lent, double interest, double fee) {
        item.put("lendingAmount", round(lent));
        item.put("interestAmount", round(interest));
        item.put("fee", round(fee));
        item.put("totalCost", round(interest + fee));
    }

    // ---- voucher financing

    /** The cost of financing amount at the yearly rate (%) from today to the asset's end date, over 360 days. */
    static double cost(JSONObject asset, double rate, double amount) {
        int days = (int) Math.max(0, (asset.getLongValue("endTime") * 1000 - today()) / DAY);
        return round(amount * rate / 100 * days / 360);
    }

    /**
     * The terms for financing the amounts (yuan, by voucher address) of the company's vouchers: one
     * bill per voucher, each at most what the company holds of it; interest at the voucher's rate
     * to its end.
     */
    private static JSONObject voucherTerms(Exchange ex, JSONArray addresses, JSONObject amounts) {
        JSONObject company = StartupEndpoints.company(ex);
        JSONObject chain = ChainNode.chain(ex.store);
        JSONArray bills = new JSONArray();
        JSONObject terms = new JSONObject(true);
        double total = 0, assets = 0, interest = 0;
        StringBuilder text = new StringBuilder();
        for (int i = 0; addresses != null && i < addresses.size(); i++) {
            String address = addresses.getString(i);
            JSONObject asset = ChainNode.find(chain, "assets", "assetAddr", ChainNode.addr(address));
            JSONObject document = ex.store.find("abvDocuments", "assetAddressId", "0x" + ChainNode.addr(address));
            double amount = amounts == null ? 0 : amounts.getDoubleValue(address);
            if (asset == null || document == null || amount <= 0
                    || amount * 100 > ChainNode.balance(asset, company.getString("blockingAddress"))) {
                throw ApiException.bad(93201, "金券可融资金额不足");
            }
            JSONObject institution = ex.store.find("voucherInstitutions", "institutionName", document.getString("institutionName"));
            long end = asset.getLongValue("endTime") * 1000;
            double rate = document.getDoubleValue("totalRate");
            JSONObject bill = new JSONObject(true);
            bill.put("id", "VB" + document.getString("documentNo"));
            bill.put("abvDocumentNo", document.getString("documentNo"));
            bill.put("submitterId", company.getString("customerId"));
            bill.put("submitterName", company.getString("customerName"));
            bill.put("customerName", company.getString("customerName"));
            bill.put("assetAddr", address);
            bill.put("assetAmount", asset.getLongValue("value") / 100.0);
            bill.put("amount", amount);
            bill.put("startTime", asset.getLongValue("startTime") * 1000);
            bill.put("endTime", end);
            bill.put("arDueDate", document.getLongValue("arDueDate"));
            bill.put("loanDueDate", end);
            bills.add(bill);
            total += amount;
            assets += bill.getDoubleValue("assetAmount");
            interest += cost(asset, rate, amount);
            text.append("<p>").append(company.getString("customerName")).append("以金券").append(document.getString("documentNo"))
                    .append("向").append(document.getString("institutionName")).append("申请融资").append(money(amount))
                    .append("元，年化费率").append(money(rate)).append("%，到期日").append(date(end, "yyyy/MM/dd", true)).append("。</p>");
            terms.put("institutionName", document.getString("institutionName"));
            terms.put("institutionId", institution.getString("institutionId"));
            terms.put("institutionAddress", institution.getString("chainAddr"));
            terms.put("lendingDay", institution.getIntValue("lendingDays"));
            terms.put("coreName", document.getString("payerName"));
            terms.put("loanRate", document.getDoubleValue("loanRate"));
            terms.put("interestRate", document.getDoubleValue("interestRate"));
            terms.put("totalRate", rate);
        }
        if (bills.isEmpty()) {
            throw ApiException.bad(93201, "请选择金券");
        }
        JSONObject account = ex.store.find("loanAccounts", "customerId", company.getString("customerId"));
        terms.put("qunxingAddress", "0x" + chain.getJSONArray("confirmPltAddr").getString(0));
        terms.put("signCustomerName", company.getString("customerName"));
        terms.put("applyAmount", round(total));
        terms.put("assetAmount", round(assets));
        terms.put("documentAmount", round(assets));
        terms.put("interest", round(interest));
        terms.put("fee", 0);
        terms.put("feeRate", 0);
        terms.put("totalCost", round(interest));
        terms.put("microContract", text.toString());
        terms.put("collectionAccount", account);
        terms.put("loanBill", bills);
        JSONObject detail = new JSONObject(true);
        detail.put("commonProperties", terms);
        return detail;
    }

    /**
     * Each application must be for a financing flow the company saved (saveAbvFlows, trade action
     * 3) of that voucher and amount, signed (LoanSubmitController's text, over the terms of the
     * whole request) with its certificate.
     */
    private void voucherLoanApply(Exchange ex) {
        JSONObject company = StartupEndpoints.company(ex);
        JSONObject amounts = new JSONObject();
        JSONArray addresses = new JSONArray();
        for (Object item : ex.jsonArray()) {
            JSONObject apply = (JSONObject) item;
            addresses.add(apply.getString("abvAddress"));
            amounts.put(apply.getString("abvAddress"), apply.getDoubleValue("applyAmount"));
        }
        JSONObject terms = voucherTerms(ex, addresses, amounts).getJSONObject("commonProperties");
        for (Object item : ex.jsonArray()) {
            JSONObject apply = (JSONObject) item;
            JSONObject flow = ex.store.find("abvFlows", "txPlatformID", apply.getString("txPlatformId"));
            if (flow == null || flow.getIntValue("tradeAction") != 3 || !company.getString("customerId").equals(flow.getString("tradeActor"))
                    || !ChainNode.addr(flow.getString("assetAddr")).equals(ChainNode.addr(apply.getString("abvAddress")))
                    || Math.abs(flow.getDoubleValue("value") - apply.getDoubleValue("applyAmount")) >= 0.005) {
                ex.retFail(93202, "融资流水不存在");
                return;
            }
            JSONObject bill = terms.getJSONArray("loanBill").getJSONObject(addresses.indexOf(apply.getString("abvAddress")));
            String text = apply.getString("txPlatformId") + "|" + bill.getString("id") + "|" + bill.getString("abvDocumentNo") + "|"
                    + bill.getString("submitterName") + "|" + company.getString("customerName") + "|" + money(bill.getDoubleValue("assetAmount"))
                    + "|" + date(bill.getLongValue("startTime"), "yyyy/MM/dd", true) + "|" + date(bill.getLongValue("endTime"), "yyyy/MM/dd", true)
                    + "|" + apply.getString("applyAmount") + "|" + date(apply.getLongValue("applyDate"), "yyyy/MM/dd HH:mm:ss", true)
                    + "|" + terms.getString("microContract");
            if (!CfcaEndpoints.verify(ex.store, company.getString("customerId"), text, apply.getString("digitalSignature"))) {
                ex.retFail(93203, "金券" + bill.getString("abvDocumentNo") + "的电子签名验证失败");
                return;
            }
        }
        for (Object item : ex.jsonArray()) {
            JSONObject apply = (JSONObject) item;
            JSONObject loan = new JSONObject(true);
            loan.put("txPlatformId", apply.getString("txPlatformId"));
            loan.put("customerId", company.getString("customerId"));
            loan.put("abvAddress", apply.getString("abvAddress"));
            loan.put("applyAmount", apply.getDoubleValue("applyAmount"));
            loan.put("applyDate", apply.getLongValue("applyDate"));
            loan.put("state", "applied");
            ex.store.list("abvLoans").add(loan);
        }
        ex.ok(true);
    }

    /** A business refusal with its code. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
