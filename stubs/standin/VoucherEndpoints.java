/*
 * Stand-in backend for local runs and tests: the voucher (JQPJ) side of the backend, kept in step
 * with the chain node (ChainNode, same Store). The chain properties, the company's voucher balance
 * (its chain balances; HomeEndpoints answers queryAvailableBalance with it), the voucher documents of chain assets, the flow records that come before
 * and after every chain transfer or confirmation (saveAbvFlows assigns the platform id, the times
 * and the timeout in minutes; updateAbvFlows records the chain's outcome, and a rejected voucher
 * sends its payer a site message), the ledger and voucher details built from them, the chain call
 * log, the company's uploaded private key (registers its address on the chain; syncPrivateKey
 * gives it back), opening the voucher service (its agreement PDF and accounts, then the signing for
 * the registered address), and the voucher partners (friends, search).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

public class VoucherEndpoints implements EndpointGroup {

    public static final int NO_KEY = 93101;
    public static final int BAD_FLOW = 93102;
    private static final long DAY = 24L * 3600 * 1000;
    private static final String AGREEMENT = "/files/voucher-service/";

    @Override
    public void register(Router router) {
        router.add("/v1/abv/blockchain/queryBlockChainProperty", ex -> ex.ok(ex.store.data.getJSONObject("blockChainProperty")));
        router.add("/v1/abv/AbvDocument/queryAbvDocumentsByAssetAddressIds", this::documents);
        router.add("/v1/abv/AbvFlow/saveAbvFlows", this::saveFlows);
        router.add("/v1/abv/AbvFlow/updateAbvFlows", this::updateFlows);
        router.add("/v1/abv/AbvFlow/querystarLedgerFlows", this::ledger);
        router.add("/v1/abv/AbvFlow/findTransationConverts", this::voucherDetails);
        router.add("/v1/abv/blockchain/saveBlockChainRequestLog", ex -> {
            JSONObject log = ex.jsonObject();
            log.put("userId", ex.session().userId);
            ex.store.list("blockChainRequestLogs").add(log);
            ex.ok(true);
        });
        router.add("/v1/customer/blockchain/syncPrivateKey", ex -> {
            String key = company(ex).getString("privateKeyDes");
            if (key == null) {
                ex.retFail(NO_KEY, "未找到区块链账户");
            } else {
                ex.ok(key);
            }
        });
        router.add("/v1/customer/asset/user/register", ex -> {
            JSONObject company = company(ex);
            String address = ChainNode.addr(ex.required("uAddr"));
            company.put("privateKeyDes", ex.required("privateKey"));
            company.put("blockingAddress", "0x" + address);
            ChainNode.registerUser(ChainNode.chain(ex.store), address);
            ex.ok(true);
        });
        router.add("/v1/abv/blockchain/getBlockServiceAndAccount", this::serviceInfo);
        router.open(AGREEMENT + "*", ex -> ex.bytes("application/pdf", PdfFile.make("Blockchain voucher service agreement ("
                + ex.path.substring(AGREEMENT.length()).replace(".pdf", "") + ")", "The company opens a chain account for its vouchers.")));
        router.add("/v1/abv/blockchain/signBlockChainService", this::openService);
        router.add("/v1/customer/friend/create", ex -> {
            String me = company(ex).getString("customerId");
            String friend = ex.required("friendId");
            if (ex.store.company(friend) == null) {
                ex.retFail(BAD_FLOW, "企业不存在");
                return;
            }
            if (!friendIds(ex.store, me).contains(friend)) {
                JSONObject pair = new JSONObject(true);
                pair.put("customerId", me);
                pair.put("friendId", friend);
                ex.store.list("friends").add(pair);
            }
            ex.ok(true);
        });
        router.add("/v1/customer/friend/list", ex -> {
            JSONArray partners = new JSONArray();
            for (String id : friendIds(ex.store, company(ex).getString("customerId"))) {
                addPartner(partners, ex.store.company(id));
            }
            ex.ok(partners);
        });
        router.add("/v1/customer/services/listCustomer", ex -> {
            String keyword = ex.param("customerName") == null ? "" : ex.param("customerName").trim();
            JSONArray partners = new JSONArray();
            for (Object item : ex.store.list("companies")) {
                JSONObject other = (JSONObject) item;
                if (other != company(ex) && !keyword.isEmpty() && other.getJSONArray("serviceCodes").contains(ex.required("serviceCode"))
                        && (other.getString("customerName").contains(keyword) || String.valueOf(other.getString("alias")).contains(keyword))) {
                    addPartner(partners, other);
                }
            }
            ex.ok(partners);
        });
    }

    /** The voucher service's agreement and the company's accounts it may use. */
    private void serviceInfo(Exchange ex) {
        JSONObject company = company(ex);
        if (!company.getString("customerId").equals(ex.required("customerId"))) {
            ex.retFail(BAD_FLOW, "企业不存在");
            return;
        }
        JSONArray accounts = new JSONArray();
        for (Object item : ex.store.list("loanAccounts")) {
            JSONObject account = (JSONObject) ((JSONObject) item).clone();
            if (company.getString("customerId").equals(account.getString("customerId"))) {
                account.put("accountId", account.getString("id"));
                accounts.add(account);
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("customerId", company.getString("customerId"));
        info.put("serviceCode", ex.required("serviceCode"));
        info.put("agreementUrl", AGREEMENT + ex.param("serviceCode") + ".pdf");
        info.put("accontInfos", accounts);
        ex.ok(info);
    }

    /** The voucher service opens for an account and the chain address the company registered (asset/user/register) before. */
    private void openService(Exchange ex) {
        JSONObject request = ex.jsonObject();
        JSONObject company = company(ex);
        String address = request.getString("blockChainUaddr");
        if (!company.getString("customerId").equals(request.getString("customerId")) || request.getJSONObject("account") == null
                || address == null || !ChainNode.registered(ChainNode.chain(ex.store), address)) {
            ex.retFail(BAD_FLOW, "开通信息不完整");
            return;
        }
        company.put("blockingAddress", "0x" + ChainNode.addr(address));
        company.put("serviceStatus", "1");
        if (!company.getJSONArray("serviceCodes").contains(request.getString("serviceCode"))) {
            company.getJSONArray("serviceCodes").add(request.getString("serviceCode"));
        }
        request.put("signTime", System.currentTimeMillis());
        ex.store.list("blockServices").add(request);
        ex.ok(true);
    }

    private static JSONObject company(Exchange ex) {
        return StartupEndpoints.company(ex);
    }

    /** {availableBalance, totalBalance} in yuan: free vouchers, and those plus the ones in pending transfers. */
    public static JSONObject balance(Store store, JSONObject company) {
        JSONObject chain = ChainNode.chain(store);
        String address = company.getString("blockingAddress");
        long available = address == null ? 0 : ChainNode.available(chain, address);
        long held = address == null ? 0 : ChainNode.held(chain, null, address);
        JSONObject balance = new JSONObject(true);
        balance.put("availableBalance", yuan(available));
        balance.put("totalBalance", yuan(available + held));
        return balance;
    }

    private static double yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).doubleValue();
    }

    /** The voucher document of each asset address asked for (its amount as realApplyAmount, and the cost of financing it as loanCost), with its overdue days today. */
    private void documents(Exchange ex) {
        JSONArray documents = new JSONArray();
        JSONObject chain = ChainNode.chain(ex.store);
        for (String assetAddr : ex.jsonObject().keySet()) {
            JSONObject document = document(ex.store, assetAddr);
            if (document != null) {
                JSONObject vo = (JSONObject) document.clone();
                vo.put("assetAddressId", assetAddr);
                vo.put("realApplyAmount", ex.jsonObject().getDoubleValue(assetAddr));
                JSONObject asset = ChainNode.find(chain, "assets", "assetAddr", ChainNode.addr(assetAddr));
                vo.put("loanCost", asset == null ? 0 : FinanceEndpoints.cost(asset, document.getDoubleValue("totalRate"), vo.getDoubleValue("realApplyAmount")));
                vo.put("abvDocumentDto", dto(document));
                documents.add(vo);
            }
        }
        ex.ok(documents);
    }

    public static JSONObject document(Store store, String assetAddr) {
        for (Object item : store.list("abvDocuments")) {
            JSONObject document = (JSONObject) item;
            if (ChainNode.addr(document.getString("assetAddressId")).equals(ChainNode.addr(assetAddr))) {
                document.put("overdueDays", (int) Math.floorDiv(System.currentTimeMillis() - document.getLongValue("arDueDate"), DAY));
                return document;
            }
        }
        return null;
    }

    private static JSONObject dto(JSONObject document) {
        JSONObject dto = new JSONObject(true);
        for (String key : new String[]{"documentNo", "arDueDate", "payerName", "institutionName"}) {
            dto.put(key, document.get(key));
        }
        return dto;
    }

    // ---- flows

    /**
     * New transfers (tradeAction 1) and financings (3) get a platform id, the initiate time and the
     * timeout (the property's days, in minutes as the chain counts them); a confirmation (2) takes
     * the transfer's own fields and the confirmation time. The company must be a party of each.
     */
    private void saveFlows(Exchange ex) {
        JSONObject company = company(ex);
        String me = ChainNode.addr(company.getString("blockingAddress"));
        JSONObject property = ex.store.data.getJSONObject("blockChainProperty");
        JSONArray saved = new JSONArray();
        for (Object item : ex.jsonArray()) {
            JSONObject flow = (JSONObject) item;
            int action = flow.getIntValue("tradeAction");
            JSONObject record = (JSONObject) flow.clone();
            if (action == 2) {
                JSONObject transfer = flow(ex.store, flow.getString("txPlatformID"), false);
                if (transfer == null || !me.equals(ChainNode.addr(transfer.getString("confirmorAddr")))) {
                    ex.retFail(BAD_FLOW, "交易不存在");
                    return;
                }
                for (String key : new String[]{"txPlatformID", "initiatorAddr", "initiateTime", "confirmorAddr", "timeout",
                        "assetAddr", "value", "assetSourceAddr", "assetDestinationAddr", "txAddr", "txStatus"}) {
                    record.put(key, transfer.get(key));
                }
                record.put("confirmationTime", System.currentTimeMillis());
            } else {
                if (!me.equals(ChainNode.addr(flow.getString("assetSourceAddr"))) || flow.getDoubleValue("value") <= 0) {
                    ex.retFail(BAD_FLOW, "交易信息有误");
                    return;
                }
                record.put("txPlatformID", ex.store.newId("TX"));
                record.put("initiateTime", System.currentTimeMillis());
                record.put("confirmationTime", 0);
                record.put("timeout", property.getIntValue(action == 3 ? "loanTimeout" : "transferTimeout") * 24 * 60);
                record.put("txStatus", 0);
            }
            record.put("id", Integer.parseInt(ex.store.newId("")));
            record.put("tradeActor", company.getString("customerId"));
            record.put("flowStatus", 1);
            record.put("createTime", System.currentTimeMillis());
            ex.store.list("abvFlows").add(record);
            saved.add(record);
        }
        ex.ok(saved);
    }

    /** The chain's outcome of each saved flow; a settled transfer's own flow follows, a rejected one is reported to its payer. */
    private void updateFlows(Exchange ex) {
        JSONObject chain = ChainNode.chain(ex.store);
        for (Object item : ex.jsonArray()) {
            JSONObject update = (JSONObject) item;
            JSONObject record = ex.store.find("abvFlows", "id", update.getString("id"));
            if (record == null || !String.valueOf(record.getString("tradeActor")).equals(company(ex).getString("customerId"))) {
                continue;
            }
            JSONObject tx = ChainNode.find(chain, "txs", "txPlatformID", record.getString("txPlatformID"));
            record.put("flowStatus", update.getIntValue("flowStatus"));
            record.put("txAddr", tx == null ? update.getString("txAddr") : tx.getString("txAddr"));
            record.put("txStatus", tx == null ? update.getIntValue("txStatus") : tx.getIntValue("txStatus"));
            JSONObject transfer = flow(ex.store, record.getString("txPlatformID"), false);
            if (record.getIntValue("tradeAction") == 2 && transfer != null && tx != null) {
                transfer.put("txStatus", tx.getIntValue("txStatus"));
                transfer.put("confirmationTime", tx.getLongValue("confirmationTime") * 1000);
                if (tx.getIntValue("txStatus") == ChainNode.REJECTED) {
                    returned(ex.store, transfer, record.getString("comment"));
                }
            }
        }
        ex.ok(true);
    }

    /** The site message (type 2) that tells the payer its voucher came back. */
    private static void returned(Store store, JSONObject transfer, String reason) {
        JSONObject payer = companyAt(store, transfer.getString("assetSourceAddr"));
        JSONObject payee = companyAt(store, transfer.getString("assetDestinationAddr"));
        if (payer == null) {
            return;
        }
        long now = System.currentTimeMillis();
        JSONObject message = new JSONObject(true);
        message.put("id", Integer.parseInt(store.newId("")));
        message.put("receiverId", payer.getString("customerId"));
        message.put("type", "2");
        message.put("title", "金券退回");
        message.put("siteMessageContent", String.format("%s退回了您支付的%s元金券，原因：%s",
                payee == null ? "对方" : payee.getString("customerName"), BigDecimal.valueOf(transfer.getDoubleValue("value")).toPlainString(), reason));
        message.put("sentTime", now);
        message.put("createdTime", now);
        message.put("readTime", 0);
        store.list("siteMessages").add(message);
    }

    /** The newest flow of the platform id: the confirmation (2) when asked, else the transfer or financing itself. */
    private static JSONObject flow(Store store, String txPlatformID, boolean confirmation) {
        JSONObject found = null;
        for (Object item : store.list("abvFlows")) {
            JSONObject flow = (JSONObject) item;
            if (flow.getString("txPlatformID") != null && flow.getString("txPlatformID").equals(txPlatformID)
                    && (flow.getIntValue("tradeAction") == 2) == confirmation) {
                found = flow;
            }
        }
        return found;
    }

    /** One ledger row per chain transaction the company takes part in that has a flow record. */
    private void ledger(Exchange ex) {
        String me = ChainNode.addr(company(ex).getString("blockingAddress"));
        JSONArray rows = new JSONArray();
        for (Object item : ex.jsonObject().getJSONArray("afoList")) {
            JSONObject tx = (JSONObject) item;
            JSONObject transfer = flow(ex.store, tx.getString("txPlatformID"), false);
            if (transfer == null || !me.equals(ChainNode.addr(transfer.getString("assetSourceAddr")))
                    && !me.equals(ChainNode.addr(transfer.getString("assetDestinationAddr")))) {
                continue;
            }
            JSONObject row = (JSONObject) transfer.clone();
            JSONObject confirmation = flow(ex.store, tx.getString("txPlatformID"), true);
            if (confirmation != null) {
                row.put("comment", confirmation.getString("comment"));
            }
            row.put("payerName", name(ex.store, transfer.getString("assetSourceAddr")));
            row.put("assetDestination", name(ex.store, transfer.getString("assetDestinationAddr")));
            rows.add(row);
        }
        ex.ok(rows);
    }

    /** What the payee is shown of each pending voucher: payer, original payer, comment, rates and due date. */
    private void voucherDetails(Exchange ex) {
        JSONArray vouchers = new JSONArray();
        for (Object item : ex.jsonArray()) {
            JSONObject transfer = flow(ex.store, ((JSONObject) item).getString("txPlatformID"), false);
            if (transfer == null) {
                continue;
            }
            JSONObject asset = ChainNode.find(ChainNode.chain(ex.store), "assets", "assetAddr", ChainNode.addr(transfer.getString("assetAddr")));
            JSONObject document = document(ex.store, transfer.getString("assetAddr"));
            JSONObject voucher = new JSONObject(true);
            voucher.put("txPlatformID", transfer.getString("txPlatformID"));
            voucher.put("comment", transfer.getString("comment"));
            voucher.put("payerName", name(ex.store, transfer.getString("assetSourceAddr")));
            voucher.put("originalPayerName", asset == null ? "" : name(ex.store, asset.getString("originalOwnerAddr")));
            if (document != null) {
                voucher.put("instituteName", document.getString("institutionName"));
                voucher.put("interestRate", document.getDoubleValue("interestRate"));
                voucher.put("totalRate", document.getDoubleValue("totalRate"));
                voucher.put("overdueDays", document.getIntValue("overdueDays"));
                voucher.put("endTime", document.getLongValue("arDueDate"));
            }
            vouchers.add(voucher);
        }
        ex.ok(vouchers);
    }

    // ---- partners

    /** The company whose chain address this is, or null. */
    public static JSONObject companyAt(Store store, String address) {
        for (Object item : store.list("companies")) {
            JSONObject company = (JSONObject) item;
            if (company.getString("blockingAddress") != null && ChainNode.addr(company.getString("blockingAddress")).equals(ChainNode.addr(address))) {
                return company;
            }
        }
        return null;
    }

    private static String name(Store store, String address) {
        JSONObject company = companyAt(store, address);
        return company == null ? "0x" + ChainNode.addr(address) : company.getString("customerName");
    }

    private static java.util.List<String> friendIds(Store store, String customerId) {
        java.util.List<String> ids = new java.util.ArrayList<String>();
        for (Object item : store.list("friends")) {
            JSONObject pair = (JSONObject) item;
            if (customerId.equals(pair.getString("customerId"))) {
                ids.add(pair.getString("friendId"));
            } else if (customerId.equals(pair.getString("friendId"))) {
                ids.add(pair.getString("customerId"));
            }
        }
        return ids;
    }

    /** A partner as the voucher pages read it: {address, customerId, customerName}; only companies with a chain address. */
    private static void addPartner(JSONArray partners, JSONObject company) {
        if (company != null && company.getString("blockingAddress") != null) {
            JSONObject partner = new JSONObject(true);
            partner.put("address", company.getString("blockingAddress"));
            partner.put("customerId", company.getString("customerId"));
            partner.put("customerName", company.getString("customerName"));
            partners.add(partner);
        }
    }
}
