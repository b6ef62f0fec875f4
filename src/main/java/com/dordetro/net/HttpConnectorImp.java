package com.dordetro.net;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dordetro.blockchain.APIResult;
import com.dordetro.blockchain.Asset;
import com.dordetro.blockchain.AssetQueryCondition;
import com.dordetro.blockchain.Const;
import com.dordetro.blockchain.PageCondition;
import com.dordetro.blockchain.StatusInfo;
import com.dordetro.blockchain.Transaction;
import com.dordetro.blockchain.TransactionQueryCondition;
import com.dordetro.internal.KeyPair;
import com.dordetro.internal.User;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.utils.Numeric;

/**
 * Every public operation and every do* worker is synchronized on the instance, so one connector
 * handles one request at a time. This matters because all requests share the same reply queues and
 * result maps, and each caller takes reply items in a fixed order.
 */
public class HttpConnectorImp
{
  /**
   * useHttps is set when "https" appears anywhere in the URL, not only as its prefix. Any
   * exception from initConnection is printed and swallowed, so the object can exist with
   * registeredAddrs or regAddr still null.
   */
  public HttpConnectorImp(String url)
  {
    try
    { 
      if (url.indexOf("https")>=0) {
    	useHttps=true;
      }else{
    	useHttps=false; 
      }
      this.url = url;
      initConnection();
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
  }

  /**
   * Rejects with -101 unless keypair is non-null and both of its fields are still null, so an
   * already-filled key pair is never overwritten. The result code comes from fillKeyPair, and the
   * key and address are copied out of the internal KeyPair in either case.
   */
  public final synchronized int generateKeyPair(com.dordetro.blockchain.KeyPair keypair)
  {
    if ((keypair == null) || (keypair.uAddr != null) || (keypair.privateKey != null)) {
      return -101;
    }
    int i = 0;
    KeyPair wlkp = new KeyPair();
    i = fillKeyPair(wlkp);
    keypair.privateKey = wlkp.getPrivateKey();
    keypair.uAddr = new String(wlkp.getUaddr());
    return i;
  }

  /**
   * Checks run in a fixed order, and the first failure decides the code. Null fields give -101, a
   * role other than "normal" (case-insensitive) gives -100, and a key-derived address not in
   * registeredAddrs gives -306. A key that fails matchesPrivateKey for that address gives -102,
   * and a malformed user.uAddr gives -100. Only after all of these is the user converted to the
   * internal type and sent.
   */
  public final synchronized int registerUser(com.dordetro.blockchain.User user, byte[] authKey)
  {
    if ((user == null) || (authKey == null) || (user.role == null) || (user.uAddr == null))
      return -101;
    if (!user.role.equalsIgnoreCase("normal")) {
      return -100;
    }
    String userAddr = MyUtil.privateKeyToAddress(authKey);
    if (!registeredAddrs.containsKey(userAddr))
      return -306;
    if (!MyUtil.matchesPrivateKey(userAddr, authKey))
      return -102;
    if (!MyUtil.hasAddressFormat(user.uAddr))
      return -100;
    return dogetRegisterUser(new User(user), authKey);
  }

  /**
   * Thin synchronized entry point; all filtering, nonce handling and result mapping happen in
   * doInitTransactions.
   */
  public final synchronized int initTransactions(List<Transaction> txList, byte[] initAuthKey, List<APIResult> resutlList)
  {
    return doInitTransactions(txList, initAuthKey, resutlList);
  }

  /**
   * op is range-checked inside doConfirmTransactions, which accepts only 1 to 3.
   */
  public final synchronized int confirmTransactions(int op, byte[] confirmOrCancelAuthKey, List<Transaction> txList, List<APIResult> resultList)
  {
    return doConfirmTransactions(op, confirmOrCancelAuthKey, txList, resultList);
  }

  public final synchronized int cancelTransactions(byte[] confirmOrCancelAuthKey, List<Transaction> txList, List<APIResult> resultList)
  {
    return doCancelTransactions(confirmOrCancelAuthKey, txList, resultList);
  }

  public final synchronized int registerAssets(List<Asset> list, byte[] userAuthKey, List<APIResult> apirList)
  {
    return doRegisterAssets(list, userAuthKey, apirList);
  }

  /**
   * list receives the converted assets. pageCon, if given, is updated in place with totalSize, so
   * callers read the total from the same object they passed in.
   */
  public final synchronized int queryAssets(String userAddr, byte[] userAuthKey, AssetQueryCondition assetCon, List<Asset> list, PageCondition pageCon)
  {
    if (userAddr == null || userAuthKey == null || assetCon == null || list == null) {
      return -101;
    }
    // The default page is size 10 with start and end both 0, which checkPageConAva accepts.
    if (pageCon == null) {
      pageCon = getDefaultPageCon();
    }
    if (!checkPageConAva(pageCon)) {
      return -105;
    }
    boolean isFilterOn=true;
    if ((assetCon.assetAddr == null) && (assetCon.assetOwnerAddr == null) && (assetCon.assetStatus == null) && 
      (assetCon.assetingTimeFrom == null) && (assetCon.assetingTimeTo == null) && 
      (assetCon.endTimeFrom == null) && (assetCon.endTimeTo == null) && 
      (assetCon.startTimeFrom == null) && (assetCon.startTimeTo == null) && (assetCon.sponsorAddr == null) && 
      (assetCon.originalOwnerAddr == null) && (pageCon == null)) {
      isFilterOn=false;
      }
    if (isFilterOn)
    {
      if ((assetCon.assetOwnerAddr != null) && (!MyUtil.hasAddressFormat(assetCon.assetOwnerAddr)))
        isFilterOn=false;
      // assetStatus is accepted only in the range 0 to 2 inclusive.
      if ((assetCon.assetStatus != null) && (
        (assetCon.assetStatus.intValue() < 0) || (assetCon.assetStatus.intValue() > 2)))
        isFilterOn=false;
      // For each of the three time ranges, a From later than its To fails the filter. A range with
      // one bound missing is not compared.
      if ((assetCon.startTimeFrom != null) && (assetCon.startTimeTo != null) && (assetCon.startTimeFrom.compareTo(assetCon.startTimeTo) > 0))
        isFilterOn=false;
      if ((assetCon.endTimeFrom != null) && (assetCon.endTimeTo != null) && (assetCon.endTimeFrom.compareTo(assetCon.endTimeTo) > 0))
        isFilterOn=false;
      if ((assetCon.assetingTimeFrom != null) && (assetCon.assetingTimeTo != null) && (assetCon.assetingTimeFrom.compareTo(assetCon.assetingTimeTo) > 0))
        isFilterOn=false;
      // Fails only when all four bounds are set and startTimeTo is after endTimeTo, startTimeFrom
      // and endTimeFrom together. Example: start 1..5 and end 2..4 gives 5 > 4, 5 > 1 and 4 > 2,
      // so the filter is rejected.
      if ((assetCon.startTimeTo != null) && (assetCon.endTimeTo != null) && (assetCon.startTimeFrom != null) && (assetCon.endTimeFrom != null) && 
        (assetCon.startTimeTo.compareTo(assetCon.endTimeTo) > 0) && (assetCon.startTimeTo.compareTo(assetCon.startTimeFrom) > 0) && (assetCon.endTimeTo.compareTo(assetCon.endTimeFrom) > 0)) {
        isFilterOn=false;
      }
    }
    // Every failed condition above gives the same code, -107.
    if (!isFilterOn)
      return -107;
    if (!MyUtil.matchesPrivateKey(userAddr, userAuthKey))
      return -160;
    // Asking for another owner's assets requires the decoded userAddr to be in registeredAddrs. An
    // owner address equal to userAddr (ignoring case) always passes this check.
    if ((assetCon.assetOwnerAddr != null) && (!assetCon.assetOwnerAddr.equalsIgnoreCase(userAddr)) && 
      (!this.registeredAddrs.containsKey(MyUtil.decodeAddress(userAddr))))
      return -107;
    // Cleared before sending so a result map from an earlier query is not read back.
    // dispatchResponse builds a new map only when the reply succeeds.
    this.assetDetails = null;
    ECKeyPair credentials = ECKeyPair.create(userAuthKey); 
    com.dordetro.internal.AssetQueryCondition wlAssetCon = new com.dordetro.internal.AssetQueryCondition(assetCon);
    GetAssetDetailCmd getAssetDetailCmd = new GetAssetDetailCmd(MyUtil.decodeAddress(userAddr), credentials, wlAssetCon, pageCon);
    pushCmdMsg(getAssetDetailCmd);
    // -202 is what gets returned if the totalSize item cannot be parsed as an integer.
    int i = -202;
    // The first queued item is the result string. The second, taken only on success, is totalSize.
    // On failure the queue is cleared so no leftover totalSize shifts the next query's take order.
    String reply = this.assetDetailQueue.take();
    if (parseResultCode(reply) != Const.SUCCESS)
    {
      this.assetDetailQueue.clear();
      return parseResultCode(reply);
    }
    reply = this.assetDetailQueue.take();
    reply = reply.trim();
    try
    {
      // A totalSize of "undefined" means no matches: totalSize becomes 0 and SUCCESS is returned
      // with list untouched.
      if (reply.equalsIgnoreCase("undefined")) {
        if (pageCon != null)
          pageCon.totalSize = 0;
        i = Const.SUCCESS;
        return i;
      }
      if (pageCon != null)
        pageCon.totalSize = Integer.parseInt(reply);
    }
    catch (Exception e)
    {
      return i;
    }

    // dispatchResponse stores each "assetN" reply entry under "N", so the loop expects keys "0" to
    // size-1 with no gaps. For example, reply keys asset0 and asset1 become "0" and "1" and are
    // read at n = 0 and 1.
    if (this.assetDetails != null) {
      for (int n = 0; n < this.assetDetails.size(); n++) {
        HashMap m = (HashMap)this.assetDetails.get("" + n);
        com.dordetro.internal.Asset wlAsset = new com.dordetro.internal.Asset(m);
        list.add(wlAsset.toBlockchainAsset());
      }
      i = Const.SUCCESS;
    } else {
      i = -202;
    }
    return i;
  }

  public final synchronized int getStatusInfo(StatusInfo statusInfo)
  {
    return fetchStatusInfo(statusInfo);
  }

  public final synchronized int queryTransactionsByAddr(Date startT, Date endT, String uAddr, byte[] userAuthKey, List txList, PageCondition pageCon)
  {
    // Every argument failure here, including startT after endT or a malformed uAddr, returns the
    // same -100.
    int i = -100;
    if ((startT == null) || (endT == null) || (uAddr == null) || (userAuthKey == null) || (startT.compareTo(endT) > 0) || (!MyUtil.hasAddressFormat(uAddr)))
      return i;
    if (pageCon == null) {
      pageCon = getDefaultPageCon();
    }
    if (!checkPageConAva(pageCon)) {
      return -121;
    }
    // Access is granted if the key matches uAddr, or if the key's own address from Keys.getAddress
    // is in registeredAddrs. A registered key can therefore list another address's transactions.
    ECKeyPair credentials = ECKeyPair.create(userAuthKey); 
    String keyAddr = Keys.getAddress(credentials);
    MyUtil.decodeAddress(uAddr);
    if ((!MyUtil.matchesPrivateKey(uAddr, userAuthKey)) && (!this.registeredAddrs.containsKey(keyAddr)))
      return -160;
    GetTxByAddrCmd getTxCmd = new GetTxByAddrCmd(startT, endT, uAddr, credentials, pageCon);
    pushCmdMsg(getTxCmd);
    int ii;
    String reply = this.txByAddrQueue.take();
    // On failure both the queue and txByAddrMap are cleared so leftovers from this reply cannot
    // mix into the next call.
    if (parseResultCode(reply) != Const.SUCCESS) {
      this.txByAddrQueue.clear();
      this.txByAddrMap.clear();
      return parseResultCode(reply);
    }

    reply = this.txByAddrQueue.take();
    // "undefined" as the total means zero results, the same convention as queryAssets.
    if (!reply.equalsIgnoreCase("undefined")) {
      if (pageCon != null)
        pageCon.totalSize = Integer.parseInt(reply);
    }
    else if (pageCon != null) {
      pageCon.totalSize = 0;
    }
    // Entries are read by the keys "0" to n-1 that dispatchResponse derived from "txN". The map is
    // cleared afterwards so the next call starts empty.
    if (this.txByAddrMap != null) {
      Iterator it = this.txByAddrMap.keySet().iterator();
      int n = this.txByAddrMap.size();
      for (int j = 0; j < n; j++) {
        String key = "" + j;
        HashMap m = (HashMap)this.txByAddrMap.get(key);
        com.dordetro.internal.Transaction wlTx = new com.dordetro.internal.Transaction(m);
        txList.add(wlTx.toBlockchainTransaction());
      }
      this.txByAddrMap.clear();
      ii = Const.SUCCESS;
    } else {
      ii = Const.FAILED;
    }
    return ii;
  }

  public final synchronized int queryTransactions(String userAddr, byte[] userAuthKey, TransactionQueryCondition txCon, List<Transaction> list, PageCondition pageCon)
  {
    if (userAddr == null || userAuthKey == null || txCon == null || list == null) {
      return -101;
    }
    // -120 is the starting code; it stays unless a usable criterion is found below.
    int i = -120;
    if (pageCon == null) {
      pageCon = getDefaultPageCon();
    }
    if (!checkPageConAva(pageCon)) {
      return -105;
    }
    // Each given time bound, converted by MyUtil.toEpochMinutes, must fit in an int (at most
    // Integer.MAX_VALUE); otherwise the query returns -120.
    if (((txCon.initiateTimeFrom != null) && (MyUtil.toEpochMinutes(txCon.initiateTimeFrom) > 2147483647L)) || ((txCon.initiateTimeTo != null) && (MyUtil.toEpochMinutes(txCon.initiateTimeTo) > 2147483647L)) || (
      (txCon.confirmationTimeFrom != null) && (MyUtil.toEpochMinutes(txCon.confirmationTimeFrom) > 2147483647L)) || ((txCon.confirmationTimeTo != null) && (MyUtil.toEpochMinutes(txCon.confirmationTimeTo) > 2147483647L))) {
      return -120;
    }

    // i = 1 marks the query as allowed. Any one of a platform ID, a confirmor together with a
    // status, an asset address, or any remaining criterion is enough. If all nine other criteria
    // are null, the code stays -120.
    if (txCon != null) {
      if (txCon.txPlatformID != null)
        i = 1;
      else if ((txCon.confirmorAddr != null) && (txCon.txStatus != null))
        i = 1;
      else if (txCon.assetAddr != null)
        i = 1;
      else if ((txCon.initiateTimeFrom == null) && (txCon.initiateTimeTo == null) && (txCon.confirmationTimeFrom == null) && (txCon.confirmationTimeTo == null) && 
        (txCon.initiatorAddr == null) && (txCon.confirmorAddr == null) && (txCon.assetSourceAddr == null) && (txCon.assetDestinationAddr == null) && (txCon.txStatus == null)) {
        i = -120;
      }
      else
        i = 1;
    }
    else {
      i = -110;
    }
    if (i == 1) {
      // Each range must be ordered, and initiateTimeFrom may not be later than
      // confirmationTimeFrom. Any violation returns -104 before the key is checked.
      if ((txCon.initiateTimeFrom != null) && (txCon.initiateTimeTo != null) && (txCon.initiateTimeFrom.compareTo(txCon.initiateTimeTo) > 0)) {
        return -104;
      }
      if ((txCon.confirmationTimeFrom != null) && (txCon.confirmationTimeTo != null) && (txCon.confirmationTimeFrom.compareTo(txCon.confirmationTimeTo) > 0)) {
        return -104;
      }
      if ((txCon.initiateTimeFrom != null) && (txCon.confirmationTimeFrom != null) && (txCon.initiateTimeFrom.compareTo(txCon.confirmationTimeFrom) > 0)) {
        return -104;
      }
      if (!MyUtil.matchesPrivateKey(userAddr, userAuthKey)) {
        return -160;
      }
      com.dordetro.internal.TransactionQueryCondition wlTxCon = new com.dordetro.internal.TransactionQueryCondition(txCon);
      // Reset before sending; dispatchResponse sets a new map for every listTransaction reply,
      // empty on failure.
      this.transactionMap = null;
      ECKeyPair credentials = ECKeyPair.create(userAuthKey); 
      // The fourth argument is passed as null; paging is carried only by pageCon.
      ListTransactionCmd ltc = new ListTransactionCmd(MyUtil.decodeAddress(userAddr), credentials, wlTxCon, null, pageCon);
      pushCmdMsg(ltc);
      // The queue holds the result string and then, on success, totalSize. On failure it is
      // cleared and the parsed code is returned.
      String reply = this.transactionListQueue.take();
      i = parseResultCode(reply);
      if (i != Const.SUCCESS) {
        this.transactionListQueue.clear();
        return parseResultCode(reply);
      }
      reply = this.transactionListQueue.take();
      if (!reply.equalsIgnoreCase("undefined")) {
        if (pageCon != null)
          pageCon.totalSize = Integer.parseInt(reply);
      }
      else if (pageCon != null) {
        pageCon.totalSize = 0;
      }
      // Same gap-free "0" to n-1 key walk as in queryTransactionsByAddr, with keys taken from the
      // "txN" reply entries.
      if (this.transactionMap != null) {
        this.transactionMap.keySet().iterator();
        int n = this.transactionMap.size();
        for (int j = 0; j < n; j++) {
          String key = "" + j;
          HashMap m = (HashMap)this.transactionMap.get(key);
          com.dordetro.internal.Transaction wlTx = new com.dordetro.internal.Transaction(m);
          list.add(wlTx.toBlockchainTransaction());
        }
        i = Const.SUCCESS;
      } else {
        i = Const.FAILED;
      }
    }
    return i;
  }

  /**
   * Sends data URL-encoded as the single form field "data" in UTF-8 and returns the body of a 200
   * reply. Another status returns null. An encoding or transport exception returns a synthetic
   * JSON failure reply whose cmd is the last path segment of url; for example ".../getNonce" gives
   * cmd "getNonce".
   */
  private synchronized String postData(String url, String data) {
    String result = null;
    HttpPost httppost = new HttpPost(url);
    NameValuePair nvp = new BasicNameValuePair("data", data);
    List nvps = new ArrayList();
    nvps.add(nvp);
    UrlEncodedFormEntity ent=null;
    try
    {
      ent = new UrlEncodedFormEntity(nvps, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      ThrowableExtension.printStackTrace(e);
      result = "{\"cmd\":\"" + url.substring(url.lastIndexOf("/") + 1) + "\",\"result\":\"failed\", \"reason\":\"" + timeoutMessage + "\"}\n";
      return result;
    }
    httppost.setEntity(ent);
    HttpClient client = getCustomClient();
    // 600000 ms is ten minutes, used for both the connect and the socket timeout.
    client.getParams().setParameter("http.connection.timeout", Integer.valueOf(600000));
    client.getParams().setParameter("http.socket.timeout", Integer.valueOf(600000));
    try {
      HttpResponse response = client.execute(httppost); 
      if (response.getStatusLine().getStatusCode() == 200)
        result = EntityUtils.toString(response.getEntity(), "UTF-8");
    }
    catch (Exception e)
    {
      result = "{\"cmd\":\"" + url.substring(url.lastIndexOf("/") + 1) + "\",\"result\":\"failed\", \"reason\":\"" + timeoutMessage + "\"}\n";
    } finally {
      // A new client is built per call and its connection manager is shut down in finally, so no
      // connection is reused between posts.
      client.getConnectionManager().shutdown();
    }
    return result;
  }
  
  /**
   * Same request and failure handling as postData, but with a plain DefaultHttpClient and 60000 ms
   * (one minute) timeouts.
   */
  private synchronized String postDataShortTimeout(String url, String data) {
	    String result = null;
	    HttpPost httppost = new HttpPost(url);
	    NameValuePair nvp = new BasicNameValuePair("data", data);
	    List nvps = new ArrayList();
	    nvps.add(nvp);
	    UrlEncodedFormEntity ent=null;
	    try
	    {
	      ent = new UrlEncodedFormEntity(nvps, "UTF-8");
	    } catch (UnsupportedEncodingException e) {
	      ThrowableExtension.printStackTrace(e);
	      result = "{\"cmd\":\"" + url.substring(url.lastIndexOf("/") + 1) + "\",\"result\":\"failed\", \"reason\":\"" + timeoutMessage + "\"}\n";
	      return result;
	    }
	    httppost.setEntity(ent);
	    HttpClient client = new DefaultHttpClient();
	    client.getParams().setParameter("http.connection.timeout", Integer.valueOf(60000));
	    client.getParams().setParameter("http.socket.timeout", Integer.valueOf(60000));
	    try {
	      HttpResponse response = client.execute(httppost); 
	      if (response.getStatusLine().getStatusCode() == 200)
	        result = EntityUtils.toString(response.getEntity(), "UTF-8");
	    }
	    catch (Exception e)
	    {
	      result = "{\"cmd\":\"" + url.substring(url.lastIndexOf("/") + 1) + "\",\"result\":\"failed\", \"reason\":\"" + timeoutMessage + "\"}\n";
	    } finally {
	      client.getConnectionManager().shutdown();
	    }
	    return result;
	  }
	  
  /**
   * Serializes the whole command list, excluding class properties, and posts it to url + "/" + op.
   * On any exception it dispatches a synthetic reply whose result text is neither "OK" nor a
   * number, so parseResultCode turns it into -305 for the waiting caller.
   */
  private void pushListMsg(String op, List lcmd)
  {
    try
    {
      String data =new JSONSerializer().exclude("*.class").serialize(lcmd);
      String ret = postDataLongTimeout(this.url + "/" + op, data);
      dispatchListResponse(ret, op);
    }
    catch (Exception e) {
      String ret = "{\"cmd\":\"" + op + "\",\"result\":\"response error in pushMsg\", \"txAddr\":\"\"}\n";
      dispatchListResponse(ret, op);
    }
  }

  /**
   * Uses HTTP/1.1 with expect-continue, plain sockets for http on port 80 and MySSLSocketFactory
   * for https on 443, behind a ThreadSafeClientConnManager.
   */
  public static HttpClient getCustomClient()
  {
    HttpParams params = new BasicHttpParams();

    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(params, HTTP.DEFAULT_CONTENT_CHARSET);
    HttpProtocolParams.setUseExpectContinue(params, true);

    SchemeRegistry schReg = new SchemeRegistry();
    schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    schReg.register(new Scheme("https", MySSLSocketFactory.getSocketFactory(), 443));
    ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

    return new DefaultHttpClient(conMgr, params);
  }

  /**
   * Needs pageSize above 0 and non-negative start and end; start must not exceed end unless end is
   * 0. For example, size 10, start 3, end 0 passes, while start 5, end 2 fails.
   */
  private static boolean checkPageConAva(PageCondition pageCondition)
  {
    return (pageCondition.pageSize > 0) && (pageCondition.pageRangeStart >= 0) && (pageCondition.pageRangeEnd >= 0) && ((pageCondition.pageRangeEnd <= 0) || 
      (pageCondition.pageRangeStart <= pageCondition.pageRangeEnd));
  }

  private PageCondition getDefaultPageCon() {
    PageCondition pageCondition = new PageCondition();
    pageCondition.pageSize = 10;
    pageCondition.pageRangeStart = 0;
    pageCondition.pageRangeEnd = 0;
    return pageCondition;
  }

  public static String getErrorMessage(int errCode) {
    return WLErrors.getErrorMessage(errCode);
  }

  /**
   * The server returns a private key as hex. It is rebuilt into an ECKeyPair, written back padded
   * to 32 bytes, and its address (Keys.getAddress then MyUtil.encodeAddress) is stored as bytes
   * via setPublicKey. Any exception clears the queue and returns FAILED.
   */
  private int fillKeyPair(KeyPair wlkp)
  {
    try
    {
      GenerateKeyPairCmd generateKeyPairCmd = new GenerateKeyPairCmd();
      pushCmdMsg(generateKeyPairCmd);
      String strKeyPair = this.keyPairQueue.take();
      ECKeyPair credentials = ECKeyPair.create(Numeric.hexStringToByteArray(strKeyPair)); 
      byte[] priRestore = Numeric.toBytesPadded(credentials.getPrivateKey(), 32);
      byte[] address = MyUtil.encodeAddress(Keys.getAddress(credentials)).getBytes();
      wlkp.setPrivateKey(priRestore);
      wlkp.setPublicKey(address);
      return Const.SUCCESS;
    } catch (Exception e) {
      this.keyPairQueue.clear();
    }return Const.FAILED;
  }

  /**
   * Repeats the registered-address check because this method can be reached with any key. The
   * nonce comes from the key's own address, and a null nonce gives -201. The command carries
   * regAddr from the server info. Any exception clears registerUserQueue and returns -200.
   */
  private int dogetRegisterUser(User wlUser, byte[] authKey)
  {
    try {
      ECKeyPair keyPair = ECKeyPair.create(authKey);
      String userAddr = MyUtil.privateKeyToAddress(authKey);
      if (!this.registeredAddrs.containsKey(userAddr))
        return -306;
      String nonce = fetchNonce(userAddr);
      if (nonce == null) {
        return -201;
      }
      RegisterUserCmd ruc = new RegisterUserCmd(wlUser, this.regAddr, keyPair, nonce);
      pushCmdMsg(ruc);
      String retStr = this.registerUserQueue.take();
      this.registerUserQueue.clear();
      return parseResultCode(retStr);
    } catch (Exception e) {
      this.registerUserQueue.clear();
    }return -200;
  }

  /**
   * "OK" in any case maps to SUCCESS, and a numeric string maps to its own value; for example
   * "-306" gives -306. Any other text, including the synthetic failure replies, gives -305.
   */
  private static int parseResultCode(String retStr)
  {
    if (retStr.equalsIgnoreCase("OK"))
      return Const.SUCCESS;
    try {
      int errCode = Integer.parseInt(retStr);
      return errCode;
    }
    catch (Exception e) {
    }
    return -305;
  }

  /**
   * A platform ID seen a second time, compared after MyUtil.identity, rejects both copies and
   * forgets the ID. For example, A, A, A rejects the first two and accepts the third. Accepted
   * assets need every required field, a null assetStatus, well-formed addresses, an owner equal to
   * the original owner, and a value accepted by isValidValue.
   */
  private int filterAndRegisterAssets(List<Asset> list, byte[] userAuthKey, ArrayList<Asset> rejectList)
  {
    try
    {
      Iterator itlist = list.iterator();
      List commands = new ArrayList();
      Map acceptedByPid = new HashMap();

      while (itlist.hasNext()) {
        Asset asset = (Asset)itlist.next();
        String pid = MyUtil.identity(asset.assetPlatformID);
        if (acceptedByPid.containsKey(pid))
        {
          rejectList.add(asset);
          rejectList.add((Asset)acceptedByPid.get(pid));
          acceptedByPid.remove(pid);
        } else {
          // The list is a copy but shares the caller's Asset objects, so this clears assetAddr on
          // the caller's object too.
          asset.assetAddr = "";
          com.dordetro.internal.Asset wireAsset = new com.dordetro.internal.Asset(asset);
          boolean valid = (asset.assetPlatformID != null) && (asset.startTime != null) && (asset.endTime != null) && 
            (asset.sponsorAddr != null) && (asset.assetType != null) && (asset.originalOwnerAddr != null) && 
            (asset.sponsorAddr != null) && (asset.currency != null) && (asset.value != null) && (asset.assetStatus == null) && 
            (MyUtil.hasAddressFormat(asset.originalOwnerAddr)) && (MyUtil.hasAddressFormat(asset.ownerAddr)) && 
            (MyUtil.hasAddressFormat(asset.sponsorAddr)) && (asset.originalOwnerAddr.equalsIgnoreCase(asset.ownerAddr)) && 
            (isValidValue(asset.value));
          if (valid) {
            acceptedByPid.put(pid, asset);
            // These commands carry a null nonce; they are used only for the server-side duplicate
            // check, not sent as registrations.
            RegisterAssetCmd rc = (RegisterAssetCmd)createRegisterAssetCmd(wireAsset, userAuthKey, null);
            commands.add(rc);
          } else {
            rejectList.add(asset);
          }
        }
      }
      pushListMsg("listRegCheckDupPid", commands);
      String retStr = this.registerAssetQueue.take();
      // On success, the server's resultList names accepted assets whose platform ID it already
      // knows, and each is added to rejectList. Any reply other than success returns -202, as does
      // any exception.
      if (parseResultCode(retStr) == Const.SUCCESS) {
        ArrayList arrList = this.assetResultQueue.take();
        for (Iterator it = arrList.iterator(); it.hasNext(); ) {
          HashMap map = (HashMap)it.next();
          APIResult ret = new APIResult();
          rejectList.add((Asset)acceptedByPid.get(((String)map.get("assetPlatformID")).trim()));
        }
        return Const.SUCCESS;
      }
      parseResultCode(retStr);
    } catch (Exception e) {
    }
    return -202;
  }

  /**
   * Returns null on any exception while building the key pair or command; doRegisterAssets treats
   * null as a build failure.
   */
  private ICommand createRegisterAssetCmd(com.dordetro.internal.Asset asset, byte[] userAuthKey, String nonce)
  {
    try
    {
      String useraddr = MyUtil.privateKeyToAddress(userAuthKey);
      ECKeyPair keyPair = ECKeyPair.create(userAuthKey);
      return new RegisterAssetCmd(asset, keyPair, useraddr, nonce, this.scByteCode);
    } catch (Exception e) {
    }
    return null;
  }

  private synchronized int doRegisterAssets(List<Asset> list, byte[] userAuthKey, List<APIResult> apirList)
  {
    int i = -101;
    // A batch must hold 1 to 32 assets, and every argument must be non-null, otherwise -101.
    if ((userAuthKey == null) || (list == null) || (apirList == null) || (list.isEmpty()) || (list.size() > 32)) {
      return i;
    }
    List assetList = new ArrayList(list);
    ArrayList rejectList = new ArrayList();
    Map platformResMap = new HashMap();
    // The contract bytecode for "QXAsset" is fetched once and then cached in scByteCode for later
    // batches.
    if (this.scByteCode == null) {
      GetSCByteCodeCmd getCmd = new GetSCByteCodeCmd("QXAsset");
      pushCmdMsg(getCmd);
      this.scByteCode = this.scByteCodeQueue.take();
    }

    String senderAddr = MyUtil.privateKeyToAddress(userAuthKey);
    if (!this.registeredAddrs.containsKey(senderAddr))
      return -306;
    // a sender that is already being processed is refused
    if (this.pendingSenders.contains(senderAddr)) {
      return -307;
    }
    // The sender stays in pendingSenders until one of the removals on the return paths below.
    this.pendingSenders.add(senderAddr);
    String nonce = fetchNonce(senderAddr);
    if (nonce == null) {
      this.pendingSenders.remove(senderAddr);
      return -201;
    }
    // listSize is the batch size before filtering; the final status compares it against rejected
    // plus failed counts.
    int listSize = assetList.size();
    i = filterAndRegisterAssets(assetList, userAuthKey, rejectList);
    if (i == Const.SUCCESS) {
      List commands = new ArrayList();
      Map assetMap = new HashMap();
      // -112 is returned if building any command below throws, including a null from
      // createRegisterAssetCmd.
      i = -112;
      try {
        Iterator itlist = assetList.iterator();
        while (itlist.hasNext()) {
          Asset asset = (Asset)itlist.next();
          // assetMap keeps every asset by its raw platform ID, rejected or not, so results and
          // addresses can be copied back to every input entry at the end.
          assetMap.put(asset.assetPlatformID, asset);
          if (!rejectList.contains(asset))
          {
            asset.assetAddr = "";
            com.dordetro.internal.Asset wireAsset = new com.dordetro.internal.Asset(asset);
            RegisterAssetCmd rc = (RegisterAssetCmd)createRegisterAssetCmd(wireAsset, userAuthKey, nonce);
            if (rc == null)
              throw new IllegalStateException("registerAsset command not built");
            commands.add(rc);
            // The nonce is hexadecimal and advances by one per accepted asset only. For example,
            // "1f" becomes 31 + 1 = 32, written "20".
            nonce = Integer.toHexString(Integer.parseInt(nonce, 16) + 1);
          }
        }
      } catch (Exception e) {
        this.pendingSenders.remove(senderAddr);
    	  return i;
      }
      int errcnt = 0;
      if (commands.size() > 0) {
        pushListMsg("listRegAsset", commands);
        String retStr = this.registerAssetQueue.take();
        if (parseResultCode(retStr) == Const.SUCCESS) {
          assetList.clear();
          // Each result map supplies the asset address, encoded with MyUtil.encodeAddress, plus
          // the status and a per-asset result. Any per-item result other than RESULT_SUCCESS, or a
          // missing or ill-typed field (-305), counts toward errcnt.
          for (Iterator it = this.assetResultQueue.take().iterator(); it.hasNext(); ) {
            HashMap map = (HashMap)it.next();
            APIResult ret = new APIResult();
            String pid = ((String)map.get("assetPlatformID")).trim();
            Asset asset = (Asset)assetMap.get(pid);
            try {
              asset.assetAddr = MyUtil.encodeAddress((String)map.get("assetAddress"));
              String astatus = ((Integer)map.get("assetStatus")).toString();
              asset.assetStatus = new Integer(astatus);
              ret.platformBizID = ((String)map.get("assetPlatformID")).trim();
              ret.result = ((Integer)map.get("result")).intValue();
              errcnt = ret.result != Const.RESULT_SUCCESS ? errcnt + 1 : errcnt;
            } catch (Exception e) {
              ret.platformBizID = pid;
              ret.result = -305;
              errcnt++;
            }
            platformResMap.put(ret.platformBizID, ret);
            assetList.add(asset);
          }
        } else {
          // A failed batch reply gives every asset the same parsed code. Entries for rejected
          // assets are then overwritten with -106 by the loop below, since it writes to the same
          // platform IDs.
          for (Iterator itlist = assetList.iterator(); itlist.hasNext(); ) {
            Asset asset = (Asset)itlist.next();
            APIResult ret = new APIResult();
            ret.platformBizID = asset.assetPlatformID;
            ret.result = parseResultCode(retStr);
            platformResMap.put(ret.platformBizID, ret);
            errcnt++;
          }
        }
      }
      this.pendingSenders.remove(senderAddr);
      int rejSize = rejectList.size();
      for (int j = 0; j < rejSize; j++) {
        Asset asset = (Asset)rejectList.get(j);
        APIResult ret = new APIResult();
        ret.platformBizID = asset.assetPlatformID;
        ret.result = -106;
        platformResMap.put(ret.platformBizID, ret);
        assetList.add(asset);
      }
      int k = 0;
      // Results are inserted at increasing indexes in the caller's original order, and duplicate
      // platform IDs share one result object. Status and address are copied from the assetMap
      // entry back onto each caller asset.
      for (Iterator itlist = list.iterator(); itlist.hasNext(); ) {
        Asset asset = (Asset)itlist.next();
        String pid = asset.assetPlatformID;
        apirList.add(k, (APIResult)platformResMap.get(pid));
        Asset asset1 = (Asset)assetMap.get(pid);
        asset.assetStatus = asset1.assetStatus;
        asset.assetAddr = asset1.assetAddr;
        k++;
      }
      // If every asset was rejected or failed, the result is RESULT_FAIL; some gives PART_SUCCESS,
      // none gives SUCCESS. For example, 5 assets with 2 rejected and 1 failed gives 3 < 5, so
      // PART_SUCCESS.
      if (listSize == rejSize + errcnt)
        i = Const.RESULT_FAIL;
      else if ((rejSize + errcnt > 0) && (rejSize + errcnt < listSize)) {
        i = Const.PART_SUCCESS;
      }
      else
        i = Const.SUCCESS;
    } else {
      this.pendingSenders.remove(senderAddr);
    }
    return i;
  }

  private synchronized int doInitTransactions(List<Transaction> list, byte[] userAuthKey, List<APIResult> apirList)
  {
    int i = -101;
    if ((list == null) || (userAuthKey == null) || (apirList == null)) {
      return i;
    }
    List transList = new ArrayList(list);
    ArrayList rejectList = new ArrayList();
    Map platformResMap = new HashMap();
    // Passing -1 selects the initiation path of the filter, which rejects transactions whose
    // initiator does not match the key. Its return code is not used; only rejectList matters.
    filterAndConfirmTransactions(transList, userAuthKey, rejectList, -1);
    Map transMap = new HashMap();
    int listSize = transList.size();
    String senderAddr = MyUtil.privateKeyToAddress(userAuthKey);
    // Unlike asset registration, this path does not use pendingSenders; only the nonce fetch can
    // stop it here, with -201.
    String nonce = fetchNonce(senderAddr);
    if (nonce == null)
      return -201;
    List commands = new ArrayList();
    // The loop drains transList while recording each transaction by platform ID. Non-rejected ones
    // get a TransferCmd numbered from the current hex nonce, and a construction failure moves the
    // transaction to rejectList without consuming a nonce.
    for (Iterator itlist = transList.iterator(); itlist.hasNext(); ) {
      Transaction trans = (Transaction)itlist.next();
      itlist.remove();
      transMap.put(trans.txPlatformID, trans);
      if (!rejectList.contains(trans)) {
        try {
          com.dordetro.internal.Transaction wireTx = new com.dordetro.internal.Transaction(trans);
          ECKeyPair keyPair = ECKeyPair.create(userAuthKey);
          TransferCmd fc = new TransferCmd(wireTx, keyPair, true, nonce);
          commands.add(fc);
          nonce = Integer.toHexString(Integer.parseInt(nonce, 16) + 1);
        }
        catch (Exception e) {
          rejectList.add(trans);
        }
      } }
    int errcnt;
    if (commands.size() > 0) {
      errcnt = 0;
      // transList is refilled with just the sent transactions, taken from transMap so duplicate
      // platform IDs appear once; the batch-failure branch below reports on exactly this set.
      for (Iterator itsent = transMap.values().iterator(); itsent.hasNext(); ) {
        Transaction trans = (Transaction)itsent.next();
        if (!rejectList.contains(trans))
          transList.add(trans);
      }
      pushListMsg("initListTx", commands);
      // txInitQueue yields the result string first and, on success, the resultList of
      // per-transaction maps.
      String retStr = (String)this.txInitQueue.take();
      if (parseResultCode(retStr) == Const.SUCCESS) {
    	  
        transList.clear();
        ArrayList arrList = (ArrayList)this.txInitQueue.take();
        for (Iterator it = arrList.iterator(); it.hasNext(); ) {
          HashMap map = (HashMap)it.next();
          APIResult ret = new APIResult();
          String platformId = ((String)map.get("txPlatformID")).trim();
          Transaction trans = (Transaction)transMap.get(platformId);
          try {
            ret.platformBizID = platformId;
            ret.result = ((Integer)map.get("result")).intValue();

            // Only per-item successes copy txAddr and txStatus onto the transaction. Any other
            // result, or a missing field, which gives -302, counts as an error.
            if (ret.result != Const.RESULT_SUCCESS) {
              errcnt++;
            } else {
              trans.txAddr = ((String)map.get("txAddr"));
              String astatus = ((Integer)map.get("txStatus")).toString();
              trans.txStatus = new Integer(astatus);
            }
          } catch (Exception e) {
            ret.platformBizID = platformId;
            ret.result = -302;
            errcnt++;
          }
          platformResMap.put(platformId, ret);
          transList.add(trans);
        }
      } else {
        for (Iterator itlist = transList.iterator(); itlist.hasNext(); ) {
          Transaction trans = (Transaction)itlist.next();
          APIResult ret = new APIResult();
          ret.platformBizID = trans.txPlatformID;
          ret.result = parseResultCode(retStr);
          platformResMap.put(ret.platformBizID, ret);
          errcnt++;
        }
      }
    } else {
      errcnt = 0;
    }
    int rejSize=rejectList.size();
    // Codes are chosen in order. A null value or more than two decimals gives -100, a value of 0
    // or less gives -150, and a missing initiateTime gives -101. A confirmor different from the
    // destination gives -355 if the key fails the initiator and the initiator is unregistered,
    // otherwise -108. An initiator different from the source gives -100 only when the key matches
    // neither address.
    for (int j = 0; j < rejSize; j++) {
      Transaction trans = (Transaction)rejectList.get(j);
      APIResult ret = new APIResult();
      ret.platformBizID = trans.txPlatformID;
      if ((trans.value != null) && (trans.value.scale() <= 2))
      {
        if (trans.value.compareTo(new BigDecimal(0)) <= 0) {
          ret.result = -150;
        }
        else if (trans.initiateTime == null) {
          ret.result = -101;
        }
        else if ((trans.confirmorAddr != null) && (trans.assetDestinationAddr != null) && (!trans.confirmorAddr.equals(trans.assetDestinationAddr)))
        {
          if ((!MyUtil.matchesPrivateKey(trans.initiatorAddr, userAuthKey)) && (!this.registeredAddrs.containsKey(MyUtil.decodeAddress(trans.initiatorAddr))))
          {
            ret.result = -355;
          }
          else if (((this.registeredAddrs.containsKey(MyUtil.decodeAddress(trans.confirmorAddr))) && (!MyUtil.matchesPrivateKey(trans.assetSourceAddr, userAuthKey))) || (trans.initiatorAddr.equalsIgnoreCase(trans.assetSourceAddr)))
          {
            if ((trans.initiatorAddr != null) && (trans.assetSourceAddr != null) && (!trans.initiatorAddr.equals(trans.assetSourceAddr)))
              ret.result = -108;
            else
              ret.result = -108;
          }
          else {
            ret.result = -108;
          }
        }
        else if ((trans.initiatorAddr != null) && (trans.assetSourceAddr != null) && (!trans.initiatorAddr.equals(trans.assetSourceAddr))) {
          if (!MyUtil.matchesPrivateKey(trans.assetSourceAddr, userAuthKey)) {
            ret.result = -100;
            if (MyUtil.matchesPrivateKey(trans.initiatorAddr, userAuthKey))
              ret.result = -108;
          }
          else
            ret.result = -108;
        }
        else if (trans.timeoutCallbackUrl.startsWith("dup")) {
          // duplicates are marked with a "dup" prefix by filterAndConfirmTransactions
          ret.result=-350;
          // Strips the three-character "dup" prefix so the caller's shared object gets its
          // original callback URL back.
          trans.timeoutCallbackUrl=trans.timeoutCallbackUrl.substring(3);
        }
        else if (trans.assetAddr == null) {
          // Falls through to asset-address checks: null gives -101, an address failing
          // isValidAddress gives -108, and anything else gives -100.
          ret.result = -101;
        }
        else if ((trans.assetAddr != null) && (!MyUtil.isValidAddress(trans.assetAddr)))
          ret.result = -108;
        else {
          ret.result = -100;
        }
      }
      else ret.result = -100;

      platformResMap.put(ret.platformBizID, ret);
      transList.add(trans);
    }
    int k = 0;
    // Fills apirList in the caller's input order and copies txAddr and txStatus from the transMap
    // entry onto each caller transaction.
    for (Iterator itlist = list.iterator(); itlist.hasNext(); ) {
      Transaction trans = (Transaction)itlist.next();
      String pid = trans.txPlatformID;
      apirList.add(k, (APIResult)platformResMap.get(pid));
      Transaction trans1 = (Transaction)transMap.get(pid);
      trans.txAddr = trans1.txAddr;
      trans.txStatus = trans1.txStatus;
      k++;
    }
    // Uses FAILED here, whereas asset registration reports total failure as RESULT_FAIL.
    if (listSize == rejSize + errcnt)
      i = Const.FAILED;
    else if ((rejSize + errcnt > 0) && (rejSize + errcnt < listSize))
      i = Const.PART_SUCCESS;
    else
      i = Const.SUCCESS;
    return i;
  }

  private synchronized int doConfirmTransactions(int op, byte[] userAuthKey, List<Transaction> list, List<APIResult> apirList)
  {
    int i = -101;
    if ((userAuthKey == null) || (list == null) || (apirList == null))
      return i;
    // Only op values 1, 2 and 3 are accepted; anything else returns -100.
    if ((op <= 0) || (op >= 4))
      return -100;
    List transList = new ArrayList(list);
    ArrayList rejectList = new ArrayList();
    Map platformResMap = new HashMap();
    // Passing op through lets isConfirmValid mark timed-out transactions with status 4. That
    // status is then mapped to -361 when rejections are reported below.
    filterAndConfirmTransactions(transList, userAuthKey, rejectList, op);
    String senderAddr = MyUtil.privateKeyToAddress(userAuthKey);
    String nonce = fetchNonce(senderAddr);
    if (nonce == null)
      return -201;
    int listSize = transList.size();
    List commands = new ArrayList();
    Map transMap = new HashMap();
    // -305 is returned if any step inside the try throws, including the final result mapping.
    i = -305;
    try {
      for (Iterator itlist = transList.iterator(); itlist.hasNext(); ) {
        Transaction trans = (Transaction)itlist.next();
        itlist.remove();
        transMap.put(trans.txPlatformID, trans);
        if (!rejectList.contains(trans)) {
          // Except for TX_CONFIRMDIRECT, the key must match the confirmor or the confirmor must be
          // a platform address; otherwise the transaction is rejected here without using a nonce.
          if ((op != Const.TX_CONFIRMDIRECT) && (!MyUtil.matchesPrivateKey(trans.confirmorAddr, userAuthKey)) && (!this.platformAddrs.containsKey(MyUtil.decodeAddress(trans.confirmorAddr))))
          {
            rejectList.add(trans);
          }
          else
          {
            com.dordetro.internal.Transaction wireTx = new com.dordetro.internal.Transaction(trans);
            ECKeyPair keyPair = ECKeyPair.create(userAuthKey);
            ConfirmedTransactionsCmd fc = new ConfirmedTransactionsCmd(op, keyPair, wireTx, nonce);
            commands.add(fc);
            nonce = Integer.toHexString(Integer.parseInt(nonce, 16) + 1);
          }
        }
      }
      int errcnt;
      if (commands.size() > 0) {
        errcnt = 0;
        for (Iterator itsent = transMap.values().iterator(); itsent.hasNext(); ) {
          Transaction trans = (Transaction)itsent.next();
          if (!rejectList.contains(trans))
            transList.add(trans);
        }
        pushListMsg("confirmListTx", commands);
        String retStr = (String)this.txConfirmQueue.take();
        if (parseResultCode(retStr) == Const.SUCCESS) {
          transList.clear();
          // Same queue order as initiation: the result string, then on success the list of
          // per-transaction maps.
          ArrayList arrList = (ArrayList)this.txConfirmQueue.take();
          for (Iterator it = arrList.iterator(); it.hasNext(); ) {
            HashMap map = (HashMap)it.next();
            APIResult ret = new APIResult();
            String pid = ((String)map.get("txPlatformID")).trim();
            Transaction trans = (Transaction)transMap.get(pid);
            try {
              ret.platformBizID = pid;
              ret.result = ((Integer)map.get("result")).intValue();

              if (ret.result != Const.RESULT_SUCCESS) {
                errcnt++;
              } else {
                trans.txAddr = ((String)map.get("txAddr"));
                String astatus = ((Integer)map.get("txStatus")).toString();
                trans.txStatus = new Integer(astatus);
              }
            } catch (Exception e) {
              ret.platformBizID = pid;
              // If a field is missing, a positive timeout is tested in whole minutes between
              // initiateTime and confirmationTime. For example, 45 minutes elapsed against a
              // timeout of 30 sets status 4 and -361. Without a timeout the code is -302.
              if ((trans.timeout != null) && (trans.timeout.intValue() > 0)) {
                long currT = trans.confirmationTime.getTime();
                long startT = trans.initiateTime.getTime();
                if ((currT - startT) / 60000L > trans.timeout.intValue()) {
                  trans.txStatus = new Integer(4);
                  ret.result = -361;
                }
              } else {
                ret.result = -302;
              }
              System.out.println(e.toString() + "  " + map.get("result"));
              errcnt++;
            }
            platformResMap.put(pid, ret);
            transList.add(trans);
          }
        } else {
          for (Iterator itlist = transList.iterator(); itlist.hasNext(); ) {
            Transaction trans = (Transaction)itlist.next();
            APIResult ret = new APIResult();
            ret.platformBizID = trans.txPlatformID;
            ret.result = parseResultCode(retStr);
            platformResMap.put(ret.platformBizID, ret);
            errcnt++;
          }
        }
      } else {
        errcnt = 0;
      }
      int rejSize=rejectList.size();
      // For a key that does not match the confirmor, the code starts at -160. For ops other than
      // TX_CONFIRMDIRECT it is refined to -108 or -100 by platform and registered membership of
      // the confirmor and of the key's address, and by whether the key matches the destination or
      // source. The later destination check can override the earlier one.
      for (int j = 0; j < rejSize; j++) {
        Transaction trans = (Transaction)rejectList.get(j);
        APIResult ret = new APIResult();
        ret.platformBizID = trans.txPlatformID;
        if (!MyUtil.matchesPrivateKey(trans.confirmorAddr, userAuthKey)) {
          ret.result = -160;
          if (op != Const.TX_CONFIRMDIRECT) {
            ret.result = -108;
            if ((trans.confirmorAddr != null) && (MyUtil.isValidAddress(trans.confirmorAddr))) {
              String confirmor = MyUtil.decodeAddress(trans.confirmorAddr);
              if (this.platformAddrs.containsKey(confirmor)) {
                ret.result = -100;
                String useraddr = MyUtil.privateKeyToAddress(userAuthKey);
                if (((!this.registeredAddrs.containsKey(confirmor)) && (this.registeredAddrs.containsKey(useraddr))) || (MyUtil.matchesPrivateKey(trans.assetDestinationAddr, userAuthKey))) {
                  if ((MyUtil.matchesPrivateKey(trans.assetDestinationAddr, userAuthKey)) && (trans.initiatorAddr.equalsIgnoreCase(trans.assetSourceAddr)))
                    ret.result = -108;
                }
                else if (!MyUtil.matchesPrivateKey(trans.assetSourceAddr, userAuthKey)) {
                  ret.result = -108;
                }
              }
            }
            if (!MyUtil.matchesPrivateKey(trans.assetDestinationAddr, userAuthKey)) {
              ret.result = -100;
              String useraddr = MyUtil.privateKeyToAddress(userAuthKey);
              String confirmor = MyUtil.decodeAddress(trans.confirmorAddr);
              if ((this.platformAddrs.containsKey(useraddr)) || (!this.registeredAddrs.containsKey(confirmor))) {
                if ((!MyUtil.matchesPrivateKey(trans.assetSourceAddr, userAuthKey)) && (this.platformAddrs.containsKey(useraddr)))
                  ret.result = -108;
                else if (this.registeredAddrs.containsKey(useraddr))
                  ret.result = -108;
              }
            }
          }
        }
        else if (!isValidValue(trans.value)) {
          ret.result = -150;
        }
        else if (trans.txStatus.intValue() == 4) {
          ret.result = -361;
        }
        else if (!isConfirmValid(trans, userAuthKey, op)) {
          ret.result = -108;
          if (MyUtil.matchesPrivateKey(trans.assetSourceAddr, userAuthKey))
            ret.result = -108;
          else
            ret.result = -100;
        }
        else {
          ret.result = -100;
        }
        platformResMap.put(ret.platformBizID, ret);
        transList.add(trans);
      }
      int k = 0;
      // Caller order is preserved as in the other batches; status and address are copied back by
      // platform ID.
      for (Iterator itlist = list.iterator(); itlist.hasNext(); ) {
        Transaction trans = (Transaction)itlist.next();
        String pid = trans.txPlatformID;
        apirList.add(k, (APIResult)platformResMap.get(pid));
        Transaction trans1 = (Transaction)transMap.get(pid);
        trans.txAddr = trans1.txAddr;
        trans.txStatus = trans1.txStatus;
        k++;
      }
      if (listSize == rejSize + errcnt)
        i = Const.FAILED;
      else if ((rejSize + errcnt > 0) && (rejSize + errcnt < listSize))
        i = Const.PART_SUCCESS;
      else
        i = Const.SUCCESS;
    } catch (Exception e) {
    }
    return i;
  }

  private static boolean isValidValue(BigDecimal value)
  {
    // Accepts only positive values with at most two decimal places. For example, 1.25 and 1.50
    // pass, 1.255 has scale 3 and fails, and 0 fails.
    return (value.scale() <= 2) && (value.compareTo(new BigDecimal("0")) > 0);
  }

  private boolean isConfirmValid(Transaction trans, byte[] userAuthKey, int op)
  {
    // The base rules require every listed field to be present, a valid value, a source different
    // from the destination, a source equal to the initiator (ignoring case), and a valid asset
    // address and address formats. Any miss returns false without the timeout checks below.
    boolean valid = (trans.assetAddr != null) && (trans.assetDestinationAddr != null) && (trans.assetSourceAddr != null) && 
      (trans.initiateTime != null) && (trans.initiatorAddr != null) && 
      (trans.txPlatformID != null) && (trans.confirmorAddr != null) && 
      (trans.value != null) && (trans.value.compareTo(new BigDecimal(0)) > 0) && 
      (isValidValue(trans.value)) && (!trans.assetSourceAddr.equalsIgnoreCase(trans.assetDestinationAddr)) && 
      ((trans.assetAddr == null) || (MyUtil.isValidAddress(trans.assetAddr))) && (trans.assetSourceAddr.equalsIgnoreCase(trans.initiatorAddr)) && 
      (MyUtil.hasAddressFormat(trans.assetSourceAddr)) && (MyUtil.hasAddressFormat(trans.initiatorAddr));

    if (valid) {
      // This branch covers a confirmor different from the destination or a malformed destination
      // or confirmor. For TX_CONFIRMDIRECT, a registered confirmor is accepted at once, before any
      // timeout test.
      if ((!trans.assetDestinationAddr.equalsIgnoreCase(trans.confirmorAddr)) || (!MyUtil.hasAddressFormat(trans.assetDestinationAddr)) || (!MyUtil.hasAddressFormat(trans.confirmorAddr))) {
        if (op == Const.TX_CONFIRMDIRECT) {
          String address = MyUtil.decodeAddress(trans.confirmorAddr);
          if (this.registeredAddrs.containsKey(address)) {
            return true;
          }
        }
        // With a positive op and timeout, elapsed whole minutes from initiateTime to
        // confirmationTime above the timeout set status 4 on the caller's object and give false.
        if ((op > 0) && (trans.timeout != null) && (trans.timeout.intValue() > 0)) {
          long currT = trans.confirmationTime.getTime();
          long startT = trans.initiateTime.getTime();
          if ((currT - startT) / 60000L > trans.timeout.intValue()) {
            trans.txStatus = new Integer(4);
            return false;
          }
        }
        String address = MyUtil.decodeAddress(trans.confirmorAddr);
        // A negative op (initiation) requires the confirmor to be a platform address; otherwise
        // the key's own address must be registered.
        if (op < 0) {
          if (this.platformAddrs.containsKey(address)) {
            valid = true;
          }
          else
            valid = false;
        }
        else {
          String useraddr = MyUtil.privateKeyToAddress(userAuthKey);
          if (this.registeredAddrs.containsKey(useraddr))
            valid = true; 
          else
            valid = false;
        }
      } else {
        // When the destination equals a well-formed confirmor, only the timeout can make the
        // transaction invalid.
        if ((op > 0) && (trans.timeout != null) && (trans.timeout.intValue() > 0)) {
          long currT = trans.confirmationTime.getTime();
          long startT = trans.initiateTime.getTime();
          if ((currT - startT) / 60000L > trans.timeout.intValue()) {
            trans.txStatus = new Integer(4);
            return false;
          }
        }
        valid = true;
      }
    }return valid;
  }

  private int filterAndConfirmTransactions(List<Transaction> list, byte[] userAuthKey, ArrayList<Transaction> rejectList, int op) {
    try {
      // Only doInitTransactions passes a negative op, so this flag marks the initiation path.
      boolean confirmbyPlatform = op < 0 ? true : false;
      Iterator itlist = list.iterator();
      List commands = new ArrayList();
      Map acceptedByPid = new HashMap();

      while (itlist.hasNext()) {
        Transaction trans = (Transaction)itlist.next();
        String pid = MyUtil.identity(trans.txPlatformID);
        // Duplicates are handled as in filterAndRegisterAssets: the second occurrence rejects both
        // copies and frees the ID for a third.
        if (acceptedByPid.containsKey(pid))
        {
          rejectList.add(trans);
          rejectList.add((Transaction)acceptedByPid.get(pid));
          acceptedByPid.remove(pid);
        } else { com.dordetro.internal.Transaction wireTx;
          boolean invalid = !isConfirmValid(trans, userAuthKey, op);
          boolean confirmbySrcProxy = false;
          if (confirmbyPlatform) {
            // On the initiation path a key that does not match the initiator rejects the
            // transaction, and its txStatus is cleared.
            confirmbySrcProxy = !MyUtil.matchesPrivateKey(trans.initiatorAddr, userAuthKey);
          }
          if ((invalid) || (confirmbySrcProxy)) {
            if (confirmbyPlatform)
              trans.txStatus = null;
            rejectList.add(trans);
          } else {
            acceptedByPid.put(MyUtil.identity(trans.txPlatformID), trans);
            if (op < 0) {
              wireTx = new com.dordetro.internal.Transaction(trans);

              ECKeyPair keyPair = ECKeyPair.create(userAuthKey);
              // These duplicate-check commands use a fixed nonce "1" rather than one from
              // fetchNonce.
              TransferCmd fc = new TransferCmd(wireTx, keyPair, true, "1");
              commands.add(fc);
            } else {
              wireTx = new com.dordetro.internal.Transaction(trans);
              ECKeyPair keyPair = ECKeyPair.create(userAuthKey);
              ConfirmedTransactionsCmd fc = new ConfirmedTransactionsCmd(op, keyPair, wireTx, "1");
              commands.add(fc);
            }
          }
        }

      }

      if (commands.size() > 0) {
        // Both initiation and confirmation use "initTxCheckDupPid", so the reply comes back
        // through txInitQueue even when confirming.
        pushListMsg("initTxCheckDupPid", commands);
        String reply = (String)this.txInitQueue.take();
        if (parseResultCode(reply) == Const.SUCCESS)
        {
          // On success the second item is a list of platform ID strings the server already knows.
          ArrayList<String> arrDupPids = (ArrayList)this.txInitQueue.take();
          for (Iterator itdup = arrDupPids.iterator(); itdup.hasNext(); ) {
            String dupPid = (String)itdup.next();
            String status=null;
            // entries may carry the current status as "status<digit><pid>"
            if (dupPid.startsWith("status")) {
            	// Example: "status2ABC" gives status "2" and platform ID "ABC".
            	status=dupPid.substring(6, 7);
            	dupPid=dupPid.substring(7);
            }
            
            Transaction txDup = (Transaction)acceptedByPid.get(dupPid);
            if (confirmbyPlatform) {
              // The prefix is how doInitTransactions later tells a server-reported duplicate from
              // other rejections.
              txDup.timeoutCallbackUrl = ("dup" + txDup.timeoutCallbackUrl);
              rejectList.add(txDup);
            } else {
              // On the confirm path the server's status is adopted. TX_CONFIRMDIRECT and TX_REJECT
              // keep the transaction in the batch; other ops reject it.
              if (status!=null) {
                 txDup.txStatus= new Integer(status);
              }
              if ((op == Const.TX_CONFIRMDIRECT) || (op == Const.TX_REJECT))
                continue;
              rejectList.add(txDup);
            }
          }
          // Returns SUCCESS, the parsed failure code, or -100 when nothing was sent or an
          // exception occurred. Callers do not use this value.
          return Const.SUCCESS;
        }
        return parseResultCode(reply);
      }
    }
    catch (Exception e)
    {
    }
    return -100;
  }

  private int fetchStatusInfo(StatusInfo statusInfo) {
    int op = Const.FAILED;
    GetStatusInfoCmd gsc = new GetStatusInfoCmd();
    pushCmdMsg(gsc);
    // The queue yields the result string, then on success the version and then the block height as
    // a decimal string.
    String reply = this.statusInfoQueue.take();
    if (parseResultCode(reply) != Const.SUCCESS) {
      this.statusInfoQueue.clear();
      return op;
    }
    String version = this.statusInfoQueue.take();
    statusInfo.setVersion(version);
    String sBcH = this.statusInfoQueue.take();
    int bcH = Integer.parseInt(sBcH);
    statusInfo.setBcHeight(bcH);
    op = Const.SUCCESS;

    return op;
  }

  private int filterCancellableTransactions(List<Transaction> list, byte[] userAuthKey, ArrayList<Transaction> rejectList)
  {
    try {
      Iterator itlist = list.iterator();

      int i = 0;

      while (itlist.hasNext()) {
        Transaction trans = (Transaction)itlist.next();
        boolean invalid = !isCancelValid(trans, userAuthKey);
        if (invalid)
          rejectList.add(trans);
        else
          i++;
      }
      // Counts the transactions that pass isCancelValid: all pass gives SUCCESS, some give
      // PART_SUCCESS, none gives -100. An empty list gives SUCCESS since 0 equals the size.
      return i == list.size() ? Const.SUCCESS : i > 0 ? Const.PART_SUCCESS : -100;
    }
    catch (Exception e) {
    }
    return -100;
  }

  private boolean isCancelValid(Transaction trans, byte[] userAuthKey)
  {
    // The asset and cancel addresses must be present and pass isValidAddress. A cancel address
    // outside platformAddrs must equal the initiator, ignoring case; a platform cancel address
    // requires the key's own address to be registered.
    boolean valid = (trans.assetAddr != null) && (trans.cancelAddr != null) && ((trans.assetAddr == null) || (MyUtil.isValidAddress(trans.assetAddr))) && ((trans.cancelAddr == null) || (MyUtil.isValidAddress(trans.cancelAddr)));

    if (valid) {
      String address;
      if (!this.platformAddrs.containsKey(address = MyUtil.decodeAddress(trans.cancelAddr))) {
        if (!trans.cancelAddr.equalsIgnoreCase(trans.initiatorAddr))
          valid = false;
        else
          valid = true;
      }
      else {
        String useraddr = MyUtil.privateKeyToAddress(userAuthKey);
        if (!this.registeredAddrs.containsKey(useraddr))
          valid = false; 
      }
    }return valid;
  }

  private synchronized int doCancelTransactions(byte[] userAuthKey, List<Transaction> list, List<APIResult> apirList)
  {
    int i = -101;
    if ((userAuthKey == null) || (list == null) || (apirList == null))
      return i;
    List transList = new ArrayList(list);

    ArrayList rejectList = new ArrayList();
    Map platformResMap = new HashMap();
    // The return code is ignored; only the rejected transactions collected in rejectList affect
    // the batch.
    filterCancellableTransactions(transList, userAuthKey, rejectList);
    Map transMap = new HashMap();
    int listSize = transList.size();
    String senderAddr = MyUtil.privateKeyToAddress(userAuthKey);
    String nonce = fetchNonce(senderAddr);
    if (nonce == null)
      return -201;
    List commands = new ArrayList();
    i = -305;
    try {
      for (Iterator itlist = transList.iterator(); itlist.hasNext(); ) {
        Transaction trans = (Transaction)itlist.next();
        itlist.remove();
        transMap.put(trans.txPlatformID, trans);
        if (!rejectList.contains(trans)) {
          // The key must match the cancel address, or the cancel address must be a platform
          // address; otherwise the transaction is rejected without consuming a nonce.
          if ((!MyUtil.matchesPrivateKey(trans.cancelAddr, userAuthKey)) && (!this.platformAddrs.containsKey(MyUtil.decodeAddress(trans.cancelAddr))))
          {
            rejectList.add(trans);
          }
          else
          {
            com.dordetro.internal.Transaction wireTx = new com.dordetro.internal.Transaction(trans);
            ECKeyPair keyPair = ECKeyPair.create(userAuthKey);
            CancelTransactionsCmd fc = new CancelTransactionsCmd(keyPair, wireTx, nonce);
            commands.add(fc);
            nonce = Integer.toHexString(Integer.parseInt(nonce, 16) + 1);
          }
        }
      }
      int errcnt;
      if (commands.size() > 0) {
        errcnt = 0;
        for (Iterator itsent = transMap.values().iterator(); itsent.hasNext(); ) {
          Transaction trans = (Transaction)itsent.next();
          if (!rejectList.contains(trans))
            transList.add(trans);
        }
        pushListMsg("cancelListTx", commands);
        String retStr = (String)this.txCancelQueue.take();
        if (parseResultCode(retStr) == Const.SUCCESS) {
          transList.clear();
          ArrayList arrList = (ArrayList)this.txCancelQueue.take();
          for (Iterator it = arrList.iterator(); it.hasNext(); ) {
            HashMap map = (HashMap)it.next();
            APIResult ret = new APIResult();
            String pid = ((String)map.get("txPlatformID")).trim();
            Transaction trans = (Transaction)transMap.get(pid);
            try {
              ret.platformBizID = pid;
              ret.result = ((Integer)map.get("result")).intValue();

              if (ret.result != Const.RESULT_SUCCESS) {
                errcnt++;
              } else {
                trans.txAddr = ((String)map.get("txAddr"));
                String astatus = ((Integer)map.get("txStatus")).toString();
                trans.txStatus = new Integer(astatus);
              }
            } catch (Exception e) {
              ret.platformBizID = pid;
              // A missing reply field is handled as in confirmation: an exceeded timeout gives
              // status 4 and -361, and no timeout gives -302.
              if ((trans.timeout != null) && (trans.timeout.intValue() > 0)) {
                long currT = trans.confirmationTime.getTime();
                long startT = trans.initiateTime.getTime();
                if ((currT - startT) / 60000L > trans.timeout.intValue()) {
                  trans.txStatus = new Integer(4);
                  ret.result = -361;
                }
              } else {
                ret.result = -302;
              }
              System.out.println(e.toString() + "  " + map.get("result"));
              errcnt++;
            }
            platformResMap.put(pid, ret);
            transList.add(trans);
          }
        } else {
          for (Iterator itlist = transList.iterator(); itlist.hasNext(); ) {
            Transaction trans = (Transaction)itlist.next();
            APIResult ret = new APIResult();
            ret.platformBizID = trans.txPlatformID;
            ret.result = parseResultCode(retStr);
            platformResMap.put(ret.platformBizID, ret);
            errcnt++;
          }
        }
      } else {
        errcnt = 0;
      }
      int rejSize=rejectList.size();
      for (int j = 0; j < rejSize; j++) {
        Transaction trans = (Transaction)rejectList.get(j);
        APIResult ret = new APIResult();
        ret.platformBizID = trans.txPlatformID;
        // Rejection codes in order: a platform cancel address with an unregistered key gives -306,
        // a non-platform cancel address the key does not match gives -160, and failing
        // isCancelValid gives -108.
        if ((this.platformAddrs.containsKey(MyUtil.decodeAddress(trans.cancelAddr))) && (!this.registeredAddrs.containsKey(MyUtil.privateKeyToAddress(userAuthKey)))) {
          ret.result = -306;
        }
        else if ((!this.platformAddrs.containsKey(MyUtil.decodeAddress(trans.cancelAddr))) && (!MyUtil.matchesPrivateKey(trans.cancelAddr, userAuthKey))) {
          ret.result = -160;
        }
        else if (!isCancelValid(trans, userAuthKey)) {
          ret.result = -108;
        }

        platformResMap.put(ret.platformBizID, ret);
        transList.add(trans);
      }
      int k = 0;
      for (Iterator itlist = list.iterator(); itlist.hasNext(); ) {
        Transaction trans = (Transaction)itlist.next();
        String pid = trans.txPlatformID;
        apirList.add(k, (APIResult)platformResMap.get(pid));
        Transaction trans1 = (Transaction)transMap.get(pid);
        trans.txAddr = trans1.txAddr;
        trans.txStatus = trans1.txStatus;
        k++;
      }
      if (listSize == rejSize + errcnt)
        i = Const.FAILED;
      else if ((rejSize + errcnt > 0) && (rejSize + errcnt < listSize))
        i = Const.PART_SUCCESS;
      else
        i = Const.SUCCESS;
    } catch (Exception e) {
    }
    return i;
  }

  /**
   * Returns the hex nonce as sent by the server, or null after clearing the queue when the result
   * is not a success; callers turn null into -201.
   */
  private String fetchNonce(String sourceAddr)
  {
    String nonce = null;
    GetNonceCmd gn = new GetNonceCmd(sourceAddr);
    pushCmdMsg(gn);
    String reply = this.nonceQueue.take();
    if (parseResultCode(reply) != Const.SUCCESS) {
      this.nonceQueue.clear();
      return nonce;
    }
    nonce = this.nonceQueue.take();
    return nonce;
  }
  
  // https goes through the custom client with the long timeout, plain http through the default client
  private String postDataLongTimeout(String url, String data) {
	String result=null;
	if (this.useHttps) {
		result=postData(url, data);
	}else{
		result=postDataShortTimeout(url, data);
	}
	return result;
  }

  private void pushCmdMsg(ICommand cmd)
  {
    // The command name from getCmd is both the last path segment of the POST and the routing key
    // used if the reply cannot be parsed.
    String op = cmd.getCmd();
    String ret=null;
    try {
      String data = new JSONSerializer().exclude("*.class").serialize(cmd);
      ret = postDataLongTimeout(this.url + "/" + cmd.getCmd(), data);
      dispatchResponse(ret, cmd.getCmd());
    }
    catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
      // This fallback reply makes dispatchResponse queue a result that parseResultCode turns into
      // -305. The waiting take then returns instead of finding the queue empty.
      ret = "{\"cmd\":\"" + op + "\",\"result\":\"response error in pushMsg\", \"txAddr\":\"\"}\n";
      dispatchResponse(ret, op);
    }
  }

  private void dispatchListResponse(String ret, String op)
  {
    Map map = null;
    String result;
    try {
      // When the reply cannot be parsed, result becomes a whole JSON string and map becomes null.
      // The caller then sees -305 and no result list is queued.
      map = (Map)this.jsonDeserializer.deserialize(ret);
      result = (String)map.get("result");
    }
    catch (Exception e) {
      map = null;
      result = "{\"cmd\":\"" + op + "\",\"result\":\"failed\", \"txAddr\":\"\"}\n";
    }
    // The target queues are cleared before each put, so leftover items from an earlier failed
    // batch cannot shift the take order. The list is queued even when result is not a success;
    // callers take it only on success.
    if (op.equalsIgnoreCase("listRegAsset")) {
      this.registerAssetQueue.clear();
      this.assetResultQueue.clear();
      this.registerAssetQueue.put(result);
      if (map != null) {
        ArrayList arrList = (ArrayList)map.get("resultList");
        this.assetResultQueue.put(arrList);
      }
    } else if (op.equalsIgnoreCase("listRegCheckDupPid")) {
      this.registerAssetQueue.clear();
      this.assetResultQueue.clear();
      this.registerAssetQueue.put(result);
      if (map != null) {
        ArrayList arrList = (ArrayList)map.get("resultList");
        this.assetResultQueue.put(arrList);
      }
    } else if ((op.equalsIgnoreCase("initTxCheckDupPid")) || (op.equalsIgnoreCase("initListTx"))) {
      this.txInitQueue.clear();
      this.txInitQueue.put(result);
      if (map != null) {
        ArrayList arrList = (ArrayList)map.get("resultList");
        this.txInitQueue.put(arrList);
      }
    } else if (op.equalsIgnoreCase("confirmListTx")) {
      this.txConfirmQueue.clear();
      this.txConfirmQueue.put(result);
      if (map != null) {
        ArrayList arrList = (ArrayList)map.get("resultList");
        this.txConfirmQueue.put(arrList);
      }
    } else if (op.equalsIgnoreCase("cancelListTx")) {
      this.txCancelQueue.clear();
      this.txCancelQueue.put(result);
      if (map != null) {
        ArrayList arrList = (ArrayList)map.get("resultList");
        this.txCancelQueue.put(arrList);
      }
    }
  }

  private void dispatchResponse(String ret, String op)
  {
    Map map = null;
    String result;
    String cmd;
    try {
      // Routing uses the cmd field of the reply itself; op is used only when the reply cannot be
      // parsed.
      map = (Map)this.jsonDeserializer.deserialize(ret);
      cmd = (String)map.get("cmd");
      result = (String)map.get("result");
    }
    catch (Exception e) {
      cmd = op;
      result = "{\"cmd\":\"" + op + "\",\"result\":\"failed\", \"txAddr\":\"\"}\n";
    }
    // On any non-success result map is dropped, so only the result string is queued. Each caller
    // takes further items only after seeing SUCCESS.
    if ((parseResultCode(result) != Const.SUCCESS))
    	map = null;
    if ((cmd.equalsIgnoreCase("getAssetList")) || (cmd.equalsIgnoreCase("getAssetDetail")))
    {
      this.assetDetailQueue.put(result);
      if (map != null) {
        String totalnum = (String)map.get("totalSize");
        this.assetDetailQueue.put(totalnum);
        this.assetDetails = new HashMap();
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
          Map.Entry me = (Map.Entry)it.next();
          String acode = (String)me.getKey();
          if (acode.startsWith("asset"))
          {
            // Reply entries named "assetN" are stored under "N" for the index walk in queryAssets.
            String s2 = acode.substring("asset".length());
            this.assetDetails.put(s2, me.getValue());
          }
        }
      }
    }
    else if (cmd.equalsIgnoreCase("listTransaction")) {
      // A new map is created for every listTransaction reply, so a failed reply leaves it empty
      // rather than null.
      this.transactionMap = new HashMap();
      this.transactionListQueue.put(result);
      if (map != null) {
        String totalnum = (String)map.get("totalSize");
        this.transactionListQueue.put(totalnum);
        for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); ) {
          Map.Entry entry = (Map.Entry)iter.next();
          String mkey = (String)entry.getKey();
          if (mkey.startsWith("tx")) {
            HashMap m = (HashMap)entry.getValue();
            for (Iterator i = m.entrySet().iterator(); i.hasNext(); ) {
              Map.Entry me = (Map.Entry)i.next();
              // Every field value becomes a string with each "undefined" removed; for example
              // "undefined" becomes "" and 5 becomes "5".
              String key =me.getValue().toString();
              me.setValue(key.replace("undefined", ""));
            }
            this.transactionMap.put(mkey.substring(2), entry.getValue()); } }
      }
    }
    else if (cmd.equalsIgnoreCase("registerUser")) {
      this.registerUserQueue.put(result);
    }
    else if (cmd.equalsIgnoreCase("registerAsset")) {
      this.registerAssetQueue.put(result);
      if (map != null) {
        String assetAddr = (String)map.get("assetAddress");
        this.registerAssetQueue.put(assetAddr);
      }
    }
    else if (cmd.equalsIgnoreCase("getAssetBalance")) {
      this.assetBalanceQueue.put(result);
      if (map != null) {
        String balance = (String)map.get("balance");
        this.assetBalanceQueue.put(balance);
      }
    }
    else if (cmd.equalsIgnoreCase("transfer")) {
      this.txInitQueue.put(result);
      if (map != null) {
        String txAddr = (String)map.get("txAddr");
        this.txInitQueue.put(txAddr);
        String txStatus = ((Integer)map.get("txStatus")).toString();
        this.txInitQueue.put(txStatus);
      }
    }
    else if (cmd.equalsIgnoreCase("fetchUnconfirmedTransactions"))
      ;
    else if (cmd.equalsIgnoreCase("confirmTransaction")) {
      this.txConfirmQueue.put(result);
      if (map != null) {
        String txAddr = (String)map.get("txAddr");
        this.txConfirmQueue.put(txAddr);
        String txStatus = ((Integer)map.get("txStatus")).toString();
        this.txConfirmQueue.put(txStatus);
      }
    }
    else if (cmd.equalsIgnoreCase("cancelTransaction")) {
      this.txCancelQueue.put(result);
      if (map != null) {
        String txAddr = (String)map.get("txAddr");
        this.txCancelQueue.put(txAddr);
        String txStatus = ((Integer)map.get("txStatus")).toString();
        this.txCancelQueue.put(txStatus);
      }
    }
    else if (cmd.equalsIgnoreCase("getNonce")) {
      this.nonceQueue.put(result);
      if (map != null) {
        String nonce = (String)map.get("Nonce");
        this.nonceQueue.put(nonce);
      }
    }
    else if (cmd.equalsIgnoreCase("getStatusInfo")) {
      this.statusInfoQueue.put(result);
      if (map != null) {
        String version = (String)map.get("version");
        this.statusInfoQueue.put(version);
        String bcHeight = (String)map.get("bcHeight");
        this.statusInfoQueue.put(bcHeight);
      }
    }
    else if (cmd.equalsIgnoreCase("GetSCByteCode")) {
      // Nothing is queued when the reply fails. The take in doRegisterAssets or initConnection
      // then has nothing to return until a later put.
      if (map != null) {
        String scbytes = (String)map.get("scbytes");
        this.scByteCodeQueue.put(scbytes);
      }
    }
    else if (cmd.equalsIgnoreCase("generateKeyPair")) {
      // Exactly one item is queued either way, null on failure, to match the single take in
      // fillKeyPair.
      if (map != null) {
        String uAddr = (String)map.get("privateKey");
        this.keyPairQueue.put(uAddr);
      } else {
        this.keyPairQueue.put(null);
      }
    }
    else if (cmd.equalsIgnoreCase("listRegAsset")) {
      this.registerAssetQueue.put(result);
      if (map != null) {
        String status = (String)map.get("resultList");
        this.registerAssetQueue.put(status);
      }
    }
    else if (cmd.equalsIgnoreCase("getSrvInfo")) {
      // Four items are queued in order: result, registration address, platformAddr list and
      // confirmPltAddr list, matching the takes in getSrvInfoFrmSrv.
      this.srvInfoQueue.put(result);
      if (map != null) {
        String status = (String)map.get("usrRegAddr");
        this.srvInfoQueue.put(status);
        Object addressList = map.get("platformAddr");
        this.srvInfoQueue.put(addressList);
        addressList = map.get("confirmPltAddr");
        this.srvInfoQueue.put(addressList);
      }
    }
    else if (cmd.equalsIgnoreCase("getTxByAddrCmd")) {
      // Replaced on every reply; entries named "txN" are stored under "N" for
      // queryTransactionsByAddr.
      this.txByAddrMap = new HashMap();
      this.txByAddrQueue.put(result);
      if (map != null) {
        String totalnum = (String)map.get("totalSize");
        this.txByAddrQueue.put(totalnum);
        for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); ) {
          Map.Entry entry = (Map.Entry)iter.next();
          String mkey = (String)entry.getKey();
          if (mkey.startsWith("tx")) {
            this.txByAddrMap.put(mkey.substring(2), entry.getValue());
          }
        }
      }
    }
  }

  /**
   * Requests server info until both registeredAddrs and regAddr are set, with no pause between
   * attempts. i climbs from 0 while it is at most 100, so the exception follows the 102nd failed
   * request. Once ready, the asset bytecode is fetched if not yet cached.
   */
  public final void initConnection() throws Exception {
    boolean ready = false;
    int maxTry = 100;
    int i = 0;
    while (!ready) {
      getSrvInfoFrmSrv();
      ready = (this.registeredAddrs != null) && (this.regAddr != null);

      if (!ready) {
        if (i <= maxTry) {
          i++;
        } else {
          throw new Exception("bad connection with" + this.url);
        }
      }
      else {
        if (this.scByteCode != null) break;
        GetSCByteCodeCmd getCmd = new GetSCByteCodeCmd("QXAsset");
        pushCmdMsg(getCmd);
        this.scByteCode = this.scByteCodeQueue.take();
        break;
      }
    }
  }

  private void getSrvInfoFrmSrv() {
    GetSrvInfoCmd cmd = new GetSrvInfoCmd();
    pushCmdMsg(cmd);
    // Order of takes must match the four puts made for getSrvInfo in dispatchResponse.
    String reply = (String)this.srvInfoQueue.take();
    if (parseResultCode(reply) != Const.SUCCESS) {
      this.nonceQueue.clear();
      return;
    }
    this.regAddr = ((String)this.srvInfoQueue.take());
    // The registration address is kept without a hex prefix before being passed to
    // RegisterUserCmd.
    this.regAddr = Numeric.cleanHexPrefix(this.regAddr);
    ArrayList<String> addressList = (ArrayList<String>) this.srvInfoQueue.take();
    ArrayList<String> ppAddressList = (ArrayList<String>)this.srvInfoQueue.take();
    int num = addressList.size();
    // registeredAddrs is created only when the list is non-empty, so an empty list leaves it null
    // and initConnection keeps retrying. Entries add up across calls and are never removed.
    if (num > 0) {
      if (this.registeredAddrs == null) {
        this.registeredAddrs = new HashMap();
      }
      for (int i = 0; i < num; i++) {
        // Keys are stored as Numeric.cleanHexPrefix returns them. The containsKey lookups
        // elsewhere use MyUtil.decodeAddress or MyUtil.privateKeyToAddress and only match when
        // those give the same form.
        String address = Numeric.cleanHexPrefix((String)addressList.get(i));
        this.registeredAddrs.put(address, address);
      }
    }
    num = ppAddressList.size();
    // platformAddrs is filled from the confirmPltAddr list and stays null if that list is empty.
    if (num > 0) {
      if (this.platformAddrs == null) {
        this.platformAddrs = new HashMap();
      }
      for (int i = 0; i < num; i++) {
        String address = Numeric.cleanHexPrefix((String)ppAddressList.get(i));
        this.platformAddrs.put(address, address);
      }
    }
  }

  /**
   * Used as a set: each address maps to itself and only containsKey is used.
   */
  private HashMap<String, String> registeredAddrs = null;

  private HashMap<String, String> platformAddrs = null;

  private String url = null;

  /**
   * Taken from the usrRegAddr field of the server info and used in every registerUser command.
   */
  private String regAddr = null;

  /**
   * Chooses the https path in postDataLongTimeout.
   */
  private boolean useHttps=true;

  /**
   * The reason text placed in the synthetic failure replies built by postData and
   * postDataShortTimeout.
   */
  private static String timeoutMessage = "操作超时";

  private JSONDeserializer jsonDeserializer = new JSONDeserializer();

  /**
   * Every MsgQueue holds at most 10 items; dispatch methods put, and the method that sent the
   * command takes.
   */
  private MsgQueue<String> keyPairQueue = new MsgQueue();

  private MsgQueue<String> nonceQueue = new MsgQueue();

  /**
   * Holds mixed types: result and address strings, then two address lists.
   */
  private MsgQueue<Object> srvInfoQueue = new MsgQueue();

  private MsgQueue<String> registerUserQueue = new MsgQueue();

  private MsgQueue<String> registerAssetQueue = new MsgQueue();

  private MsgQueue<String> scByteCodeQueue = new MsgQueue();

  /**
   * Carries the per-item result lists for both asset batches.
   */
  private MsgQueue<ArrayList> assetResultQueue = new MsgQueue();

  /**
   * Cached contract bytecode, filled by initConnection or on the first asset batch and reused for
   * every RegisterAssetCmd.
   */
  private String scByteCode = null;

  /**
   * Addresses with an asset batch in progress; a second batch from the same address gets -307.
   */
  private ArrayList<String> pendingSenders = new ArrayList();

  private MsgQueue<String> assetBalanceQueue = new MsgQueue();

  /**
   * Replaced by dispatchResponse on each successful asset reply and reset to null by queryAssets
   * before each query.
   */
  private HashMap<String, Object> assetDetails = null;

  private MsgQueue<String> assetDetailQueue = new MsgQueue();

  private HashMap<String, Object> transactionMap = null;

  private MsgQueue<String> transactionListQueue = new MsgQueue();

  /**
   * Shared by the duplicate check, initiation batches and single transfer replies, and holds
   * strings and lists.
   */
  private MsgQueue<Object> txInitQueue = new MsgQueue();

  private MsgQueue<Object> txConfirmQueue = new MsgQueue();

  private MsgQueue<Object> txCancelQueue = new MsgQueue();

  private HashMap<String, Object> txByAddrMap = null;

  private MsgQueue<String> txByAddrQueue = new MsgQueue();

  private MsgQueue<String> statusInfoQueue = new MsgQueue();
  /**
   * A bounded FIFO guarded by its own monitor. take waits while it is empty, put waits while it
   * holds 10, and each wakes waiters with notifyAll. An interrupt is printed, after which take
   * returns null or put drops its item.
   */
  class MsgQueue<T>
  {
    /**
     * Private, so only the enclosing connector creates these queues.
     */
    private MsgQueue()
    {
    }

    public final synchronized T take()
    {
      T ret=null;
      try {
        // A loop rather than a single wait, so the size is checked again after every wakeup.
        while (this.items.size() <= 0) {
          wait();
        }
        ret = this.items.get(0);
        this.items.remove(0);
        notifyAll();
      }
      catch (InterruptedException e) {
        ThrowableExtension.printStackTrace(e);
      }
      return ret;
    }

    public final synchronized void put(T obj) {
      try {
        // The limit of 10 exceeds the most items one reply puts (four for getSrvInfo), so a single
        // dispatch does not fill the queue.
        while (this.items.size() >= 10) {
          wait();
        }
        this.items.add(obj);
        notifyAll();
      } catch (InterruptedException e) {
        ThrowableExtension.printStackTrace(e);
      }
    }

    public final synchronized void clear() {
      this.items.clear();
    }

    /**
     * The head is at index 0 and new items are appended, giving first-in, first-out order.
     */
    private List<T> items = new ArrayList();
  }
}
