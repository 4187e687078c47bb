/*
 * Loads an XML definition into a JDOM document and turns its table entries into three parallel
 * lists. One of the parsing constructors must run first. The file-path constructor checks the path
 * and opens the file itself, while the stream constructor reads from a stream the caller keeps.
 * Both go through parse, which builds the document with external entities switched off.
 * getAtributes then walks the root of that document, and any failure while building surfaces to
 * the caller as a RuntimeException.
 */
package cn.com.norsaren.xmdswz.system.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * 解析XML定义文件
 * @see 详细参见XMLParser类
 */
public class XMLParser {
    
    private Log log = LogFactory.getLog(XMLParser.class);

    /**
     * Holds the path given to the file constructor and stays empty for the other constructors, so
     * parse's error message names a file only for file input.
     */
    private String xmlFile = "";
    private Document doc = null;

    public XMLParser() {
    }

    /**
     * 根据config文件初始化XMLParser类
     * @param configFileName String
     */
    public XMLParser(String configFileName) {
        this.xmlFile = configFileName;
        try {
            // A null or empty path fails here, before any file access, and like every failure in
            // this constructor it ends up wrapped in RuntimeException.
            if(this.xmlFile == null || this.xmlFile.equals("")) {//config文件未指定
                throw new Exception("The config file not specified.");
            }
            File configFile = new File(this.xmlFile);
            if(!configFile.exists()) {//config文件不存在
                throw new Exception("The config file["+this.xmlFile+"] not exist.");
            }
            FileInputStream inputStream = new FileInputStream(configFile);
            // The stream is opened in this constructor, so it is also closed here, even when
            // parsing throws.
            try {
                this.parse(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (Exception ex) {
            throw new RuntimeException("Init XMLParser failed.", ex);
        }
    }

    /**
     * 根据流初始化XMLParser类
     * @param inputStream InputStream
     */
    public XMLParser(InputStream inputStream) {
        try {
            // The stream is read but not closed here; whoever opened it must close it.
            this.parse(inputStream);
        } catch (Exception ex) {
            throw new RuntimeException("Init XMLParser failed.", ex);
        }
    }

    /**
     * 装载config文件
     */
    private void parse(InputStream inputStream) throws Exception {
        try {
            SAXBuilder builder = new SAXBuilder();
            // 不解析外部实体
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            this.doc = builder.build(inputStream);
        } catch (Exception ex) {
            log.error("", ex);
            throw new Exception("Parser comfig ["+this.xmlFile+"] failed.", ex);
        }
    }

    /**
     * 返回config的数据集合
     * @return HashMap
     * @exception Exception
     */
    public HashMap getAtributes() throws Exception {
        Element root;
        Element attr;
        Iterator it;
        Vector dsNames = new Vector();
        Vector tabNames = new Vector();
        Vector sqlScripts = new Vector();
        String temp;
        HashMap hsRet = new HashMap();

        // Needs doc set by a parsing constructor; after the no-argument constructor doc is still
        // null.
        root = this.doc.getRootElement();
        List tables = root.getChildren("table");
        it = tables.iterator();
        while(it.hasNext())
        {
            attr = (Element)it.next();
            temp = attr.getChildText("datasource_name");
            // An entry is kept only when datasource_name, table_name and query_sql are all present
            // and non-blank; values are stored untrimmed, because trim is used only for this test.
            if(temp!=null && !temp.trim().equals("")) {
                String dsName = temp;
                temp = attr.getChildText("table_name");
                if(temp!=null && !temp.trim().equals("")) {
                    String tabName = temp;
                    temp = attr.getChildText("query_sql");
                    if(temp!=null && !temp.trim().equals("")) {
                        // The three lists grow together, so index i in each one refers to the same
                        // entry; for example, if the second of three table elements has a blank
                        // query_sql, the result holds two entries, at indexes 0 and 1.
                        dsNames.add(dsName);
                        tabNames.add(tabName);
                        sqlScripts.add(temp);
                    }
                }
            }
        }

        hsRet.put("datasource", dsNames);
        hsRet.put("tablename", tabNames);
        hsRet.put("querysql", sqlScripts);
        return hsRet;
    }
}
