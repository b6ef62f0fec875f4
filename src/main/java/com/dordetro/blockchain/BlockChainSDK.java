package com.dordetro.blockchain;

import com.dordetro.net.HttpConnectorImp;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Thin wrapper over HttpConnectorImp. Each call returns an int status, and data comes back through
 * the list or holder arguments the caller passes in.
 */
public class BlockChainSDK implements Serializable {
	private HttpConnectorImp httpConnector;
	
	public List<APIResult> notifyTransaction(List<Transaction> txs)
			/*
			 * Not implemented: always returns null.
			 */
	{
		
		return null;
	}
	
	
	/**
	 * The connector is bound to url once, here. reinit() reruns connection setup on the same
	 * connector without building a new one.
	 */
	public BlockChainSDK(String url) {
		httpConnector = new HttpConnectorImp(url);
	}
	
	/**
	 * Any exception from initConnection becomes Const.FAILED (-1) and is not passed on, so callers
	 * see only SUCCESS (1) or FAILED (-1).
	 */
	public int reinit() {
		try {
			httpConnector.initConnection();
			return Const.SUCCESS;
		} catch (Exception e) {
			return Const.FAILED;
		}
	}
	
	/**
	 * rs is an output argument for per-transaction results, so pass a list the caller owns and
	 * will read after the call.
	 */
	public int cancelTransaction(byte[] uPrivateKey,List<Transaction> txs,
			                     List<APIResult> rs) 
			/*
			 *      现有一笔多方交易，只要交易存在多方未确认或拒绝则协助交易方或超时管理员(Monitor)可以
			 *      发起一次取消交易操作，若多方均同意确认，不能发起取消交易。所有参与方均会收到交易取消
			 *      的交易结果。交易取消后，交易中相关资产状态恢复原状。交易取消后该笔交易不可再激活。      								
			 * @PARAM: uPrivateKey data private key of the user(cancel initiator)
			 *         txs      Transaction to be cancelled
			 *         rs       List<APIResult> for cancel errorids and others.
			 */	
	{
		
		return httpConnector.cancelTransactions(uPrivateKey, txs, rs);
	}
	/**
	 * optType uses the same codes as Const.TX_AGREE (1), TX_REJECT (2) and TX_CONFIRMDIRECT (3).
	 */
	public int confirmTransaction(int optType,byte[] uPrivateKey,List<Transaction> txs,
		                          List<APIResult> rs) 
		/*
		 *      交易协助方 或 超时管理员(Monitor)  在多方交易还未达成的状态下可以对交易进行同意、拒绝、
		 *      直接确认 操作； 交易超时 或 价值为零 或 多方全部同意 等情况下，自动确认交易，无需协助
		 *      方确认。  确认完成后，将交易信息上链。所有交易参与方最终均会收到交易结果。
		 *      注意：该接口只支持一笔交易的确认，当交易方确认后交易立即上链
		 * @PARAM
		 *       optType 操作类型： 1：Agree 同意 2：Reject 拒绝 3: Confirm Directly 直接确认
		 *       uPrivateKey data private key of the user(confirmor)
		 *       txs: Transaction to be confirm
		 *       rs List<APIResult> for completion return results.
		 */	
	{
	
		return httpConnector.confirmTransactions(optType,uPrivateKey,txs,rs);
	}
	

	public int getStatusInfo(StatusInfo bcInfo) 
		/*
		 *      该接口目前仅供管理员登录时使用，返回值可用于前端数字账簿显示：所在区块信息等 				
		 * @PARAM
		 *   bcInfo  returning various block chain status information
		 */	
	{
		return httpConnector.getStatusInfo(bcInfo);
		
	}
	
	public int initiateTransaction(List<Transaction> txs,byte[] uPrivateKey,
			                       List<APIResult> rs)
		/* 
		 *      该接口由交易发起方使用uDSA私钥调用， 所有参数均来自前端输入，用于发起交易。该接口同
		 *      步返回交易和资产相关的业务处理结果，并将交易广播到p2p网络中，所有参与方都能收到交易
		 *      变化情况，并能根据交易及相关资产情况，交由Monitor，由Monitor进行数字签名后在
		 *      区块链上存证。
		 * @PARAM
		 *       txs      Transaction information
		 *       uPrivateKey data private key of the user(transaction initiator)
		 *        rs       APIResult:  assets‘ result w/errorids                       
		 */	
	{

		return httpConnector.initTransactions(txs, uPrivateKey, rs);

	}
	/**
	 * assets and pageinfo are both output arguments. The matching rows and paging data come back
	 * in them, not in the int return.
	 */
	public int listAsset(String uAddr,byte[] uPrivateKey, AssetQueryCondition condition,
                         List<Asset> assets,PageCondition pageinfo)
		/*
		 *      供管理员使用的接口，可根据资产地址、起始时间、结束时间、当前所有人地址、原始所有人
		 *      地址、发行方地址、入账时间、资产状态进行查询，结果按照入账时间倒序排列。 	
		 * @PARAM
		 *        uAddr      query initiator's Address
		 *        uPrivateKey data private key of the user(query initiator)   
		 *        condition   query condition
		 *        assets       returned asset informations
		 *        pageinfo     paging information
		 */ 
	
	{
		return httpConnector.queryAssets(uAddr, uPrivateKey, condition, assets, pageinfo);
	}
	
	public int listTransaction(String uAddr,byte[] uPrivateKey, TransactionQueryCondition condition,
                               List<Transaction> txs,PageCondition pageinfo)
		/*
		 *      供管理员使用的接口，可根据交易地址、平台交易id、发起方地址、交易确认方地址、
		 *      交易开始时间、交易结束时间、交易状态、资产地址、资产原始持有者、资产目的持有者、
		 *      查询。 	
		 * @PARAM   
		 *        uAddr      query initiator's Address
		 *        uPrivateKey data private key of the user(query initiator)   
		 *        condition   transaction query condition 
		 *        txs          returned transaction informations (Transaction List)
		 *        pageinfo     paging information
		 */	 
	{
		
		return httpConnector.queryTransactions(uAddr, uPrivateKey, condition, txs, pageinfo);	
	}
	
	/**
	 * Unlike listTransaction, this takes the time range as arguments instead of a
	 * TransactionQueryCondition.
	 */
	public int listTxByAddress(Date from,Date to,String uAddr, byte[] uPriateKey,List<Transaction> txs,PageCondition pagecoms)
		/*
		 *   供管理员使用的接口，当前登录用户查询请求将根据登录用户身份返回其所有业务的交易记录，
		 *   分页返回，支持起始时间和结束时间过滤，结果按照交易的确认时间倒序排列。
		 *   查询范围包括以登录用户为发行方、原始所有人、当前所有人所发行或交易的资产相关的交易。 	
		 * @PARAM   from, to    time range filter
		 *        uAddr       query initiator's Address
		 *        uPriateKey  data private key of the user 
		 *        txs         returned transaction informations (Transaction List)
		 *        pagecoms    paging information
		 */	 	
	{
		return httpConnector.queryTransactionsByAddr(from, to, uAddr,uPriateKey, txs, pagecoms);	
	}
	
	public int registerAsset(List<Asset> bills,byte[] uPriateKey,List<APIResult> rl)
		/*
		 *      参与数字存证方的各节点提供账簿登记接口来在区块链上存证一笔持有的应收账款信息，以
		 *      供管理员查询，以及后续进行交易过程。
		 * @PARAM 
		 *        bills  Asset informations    
		 *        uPriateKey user's private key
		 *        rl       APIResult:  result 
		 */ 
	{
		return httpConnector.registerAssets(bills, uPriateKey, rl);
	}
	
	/**
	 * A static call on HttpConnectorImp that never uses this instance's connector.
	 */
	public String getErrorByID(int errid)
		/*
		 *    根据错误码返回相关错误信息
		 * @PARAM 
		 *        errid  error code 
		 */ 	
	{
		return HttpConnectorImp.getErrorMessage(errid);
	}
	
	public int registerUser(User u,byte[] uPriateKey) {
		return httpConnector.registerUser(u, uPriateKey);
	}
	
	/**
	 * kp is the output holder. The int return is only the status, per the const SUCCESS/FAILED
	 * pattern used elsewhere.
	 */
	public int generateKeyPair(KeyPair kp) {
		return httpConnector.generateKeyPair(kp);
	}
}
