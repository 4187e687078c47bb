/*
 * Holds the configured transaction flow of one function, keyed by functionId. It keeps its name,
 * description, type, lock, run type, connection flag and limit flag as strings that start empty.
 * busiSeq holds the ordered business steps, as a map from position strings to SequenceView.
 * ZzdsXmlParser builds these objects with the no-argument constructor and setters.
 */
package cn.com.cylavan.frame.busirealization.valueobject;

import java.io.Serializable;
import java.util.HashMap;

public class WorkFlow implements Serializable {

		//功能号
		private String functionId = "";
		
		public String getFunctionId() {
			return functionId;
		}
		
		public void setFunctionId(String id) {
			functionId = id;
		}
		
		//本功能的事务流名称
		private String txsName = "";
		
		public String getTxsName() {
			return txsName;
		}
		
		public void setTxsName(String name) {
			txsName = name;
		}
		
		//本功能的事务流描述
		private String txsDesc = "";
		
		public String getTxsDesc() {
			return txsDesc;
		}
		
		public void setTxsDesc(String desc) {
			txsDesc = desc;
		}
		
		//本功能的事务流类别
		private String txsType = "";
		
		public String getTxsType() {
			return txsType;
		}
		
		public void setTxsType(String type) {
			txsType = type;
		}
		
		//锁属性
		private String lock = "";
		
		public String getLock() {
			return lock;
		}
		
		public void setLock(String flag) {
			lock = flag;
		}
		
		//运行属性
		private String runType = "";
		
		public String getRunType() {
			return runType;
		}
		
		public void setRunType(String type) {
			runType = type;
		}
		
		//框架连接标志
		private String frameConnFlag = "";
		
		public String getFrameConnFlag() {
			return frameConnFlag;
		}
		
		public void setFrameConnFlag(String connFlag) {
			frameConnFlag = connFlag;
		}
		
		//限制标志
		private String limitFlag = "";
		
		public String getLimitFlag() {
			return limitFlag;
		}
		
		public void setLimitFlag(String limitFlag) {
			this.limitFlag = limitFlag;
		}

		//业务环节序列内容
		private  HashMap busiSeq = null;
		
		public HashMap getBusiSeq() {
			return busiSeq;
		}
		
		public void setBusiSeq(HashMap seq) {
			busiSeq = seq;
		}
		
		
		/**
		 * Constructor for WorkFlow.
		 */
		public WorkFlow() {
		}
		
		
		/**
		 * txsType and limitFlag are not parameters, so they keep their "" defaults with this
		 * constructor.
		 */
		public WorkFlow(String functionId, String txsName, String txsDesc, String lock,
						String runType, HashMap busiSeq, String frameConnFlag) {
			this.functionId = functionId;
			this.txsName = txsName;
			this.txsDesc = txsDesc;
			this.lock = lock;
			this.runType = runType;
			this.busiSeq = busiSeq;
			this.frameConnFlag = frameConnFlag;
		}
	}
