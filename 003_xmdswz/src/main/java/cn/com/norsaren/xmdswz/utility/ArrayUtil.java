package cn.com.norsaren.xmdswz.utility;

import org.apache.commons.lang.ArrayUtils;

public class ArrayUtil extends ArrayUtils{
	/**
	 * 在字节数组oldData后面添加字节数组newData
	 * @param oldData 原数组
	 * @param newData 要追加的数组
	 * @return 合并后的新数组
	 */    
    public byte[]  append(byte[] oldData,byte[] newData) {  
    return append(oldData,newData,0,newData.length);  
    }  
    
    /**
     * 在字节数组oldData后面添加newData中从offset起的length个字节
     * @param oldData 原数组
     * @param newData 要追加的数组
     * @param offset newData中的起始位置
     * @param length 追加的字节数
     * @return 合并后的新数组；newData长度不足或合并结果为空时返回oldData
     */
    public byte[]  append(byte[] oldData,byte[] newData,int offset,int length) {  
    // If newData has fewer than offset+length bytes, nothing is appended. For example, 5 bytes
    // with offset 3 and length 3 needs 6 bytes, so oldData is returned.
    if(newData.length<(offset+length)){
    return oldData;
    }
    // When both parts are empty, oldData itself is returned rather than a copy.
    int totalSize = oldData.length + length;
    if(totalSize < 1){
    return oldData;
    }
    int i ;
    byte[] ret = new byte[totalSize];  
    for (i = 0; i < oldData.length; i++) {
    	ret[i]=oldData[i];  
            
    }         
   
     for(int j = 0; j < length; j++) { 
    // i continues from oldData.length, so the new bytes follow the old ones.
    ret[i]=newData[j+offset];  
            i++;  
            }  
    oldData = null;  
    newData = null;  
    return ret;  
    }  
}
