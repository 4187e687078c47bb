/*
 * Checked exception pairing a numeric failure code with its message; the code is fixed at
 * construction.
 */
package cn.com.cylavan.report.dynamic.pdf;

/**
 * 生成动态报表（PDF/XLS）失败。code: 100 纸张类型不支持, 101 创建文件失败, 104 数据格式非法, 105 添加数据失败
 */
public class DynamicPDFException extends Exception {
    private int code;

    public DynamicPDFException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
