package com.ibm.HostPublisher.Studio.BeanGen;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.HostPublisher.Studio.common.HODIOXMLReaderWriter;
import com.ibm.HostPublisher.Studio.common.HPFileInfo;
import com.ibm.HostPublisher.Studio.common.HPMacroInfo;
import com.ibm.HostPublisher.Studio.common.HPSQLInfo;
import com.ibm.HostPublisher.Studio.common.HPSessionInfo;
import com.ibm.HostPublisher.Studio.common.HPVariableInfo;
import com.ibm.HostPublisher.Studio.common.SessionChainData;
import com.ibm.eNetwork.beans.HOD.Macro;

import java.beans.IndexedPropertyDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.BufferedWriter;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.jar.JarFile;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HPBeanBuilderTest {

    @TempDir
    Path dir;

    private final Vector<ProgressEvent> progress = new Vector<ProgressEvent>();
    private final Set<String> inputs = new TreeSet<String>();
    private final Map<String, PropertyDescriptor> outputs = new TreeMap<String, PropertyDescriptor>();

    private static HPFileInfo fileInfo(String name, String type) {
        HPFileInfo f = new HPFileInfo();
        f.setBeanName(name);
        f.setBeanType(type);
        f.setPackageName("IntegrationObject");
        return f;
    }

    private static HPVariableInfo variable(String name, String... columns) {
        HPVariableInfo v = new HPVariableInfo();
        v.setName(name);
        v.setExtractName(name);
        v.setType("simple");
        for (String c : columns) {
            HPVariableInfo column = variable(c);
            column.setExtractName(name);
            column.setType("array");
            v.addSubVariable(column);
        }
        return v;
    }

    /** Builds the bean of dir/name.hpi, loads it as the web studio does and lists its setters and getters. */
    private Object build(String name) throws Exception {
        HPBeanBuilder builder = new HPBeanBuilder(null, false);
        builder.addProgressListener(progress::add);
        builder.setHpiFileName(dir.resolve(name + ".hpi").toString());
        builder.setBeanName(name);
        builder.setOutputDir(dir.toString());
        builder.run();

        File jar = dir.resolve(name + ".jar").toFile();
        try (JarFile j = new JarFile(jar)) {
            assertEquals(2, j.stream().filter(e -> e.getName().endsWith(".class")).count());
        }
        ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
        Class<?> c = loader.loadClass("IntegrationObject." + name);
        for (PropertyDescriptor p : Introspector.getBeanInfo(c).getPropertyDescriptors()) {
            if (p.getWriteMethod() != null) {
                inputs.add(p.getWriteMethod().getName());
            }
            if (p.getReadMethod() != null && !p.getReadMethod().getName().equals("getClass")) {
                outputs.put(p.getReadMethod().getName(), p);
            }
        }
        ProgressEvent last = progress.lastElement();
        assertEquals(last.getTotal(), last.getCurrent());
        return c.getConstructor().newInstance();
    }

    private static Object call(Object bean, String method) throws Exception {
        return bean.getClass().getMethod(method).invoke(bean);
    }

    @Test
    void hostAccessObjectShowsInputsOutputsAndChaining() throws Exception {
        HPFileInfo f = fileInfo("Acct", "hod");
        SessionChainData chain = new SessionChainData();
        chain.setEnabled(true);
        chain.setPosition(SessionChainData.MIDDLE_IN_CHAIN);
        chain.setStartLabel("signedOn");
        chain.setEndLabel("listed");
        f.setChainData(chain);
        HPSessionInfo s = new HPSessionInfo();
        s.setPoolName("Pool1");
        s.setFileName("Pool1.poolspec");
        Vector<HPVariableInfo> variables = new Vector<HPVariableInfo>();
        variables.add(variable("custName"));
        variables.add(variable("acct", "Number", "Balance"));
        Macro macro = new Macro();
        macro.beginScreen("SignOn", 1, true, true);
        macro.insertPrompt(5, 20, 8, "_userid", "", false);
        macro.insertPrompt(7, 20, 8, "acctId", "", false);
        macro.endScreen();
        HPMacroInfo m = new HPMacroInfo();
        m.setMacro(macro);
        try (BufferedWriter out = Files.newBufferedWriter(dir.resolve("Acct.hpi"), StandardCharsets.UTF_8)) {
            new HODIOXMLReaderWriter().writeFile(out, f, s, variables, m, dir.toString());
        }

        Object bean = build("Acct");

        assertEquals(Set.of("setAcctId"), inputs);
        assertEquals(Set.of("getAcctId", "getCustName", "getAcctNumber", "getAcctBalance"), outputs.keySet());
        assertTrue(outputs.get("getAcctBalance") instanceof IndexedPropertyDescriptor);
        assertEquals(String[].class, outputs.get("getAcctBalance").getReadMethod().getReturnType());
        assertEquals(1, call(bean, "getHPubStartType"));
        assertEquals(1, call(bean, "getHPubEndType"));
        assertEquals("signedOn", call(bean, "getHPubStartChainName"));
        assertEquals("listed", call(bean, "getHPubEndChainName"));
        assertEquals("Pool1", call(bean, "getHPubStartPoolName"));

        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { HttpServletRequest.class }, (p, method, args) -> "acctId".equals(args[0]) ? "42" : null);
        bean.getClass().getMethod("doHPTransaction", HttpServletRequest.class,
            javax.servlet.http.HttpServletResponse.class).invoke(bean, request, null);
        assertEquals("42", call(bean, "getAcctId"));
    }

    @Test
    void sqlObjectHasAnInputPerMarkerAndAnOutputPerColumn() throws Exception {
        HPSQLInfo sql = new HPSQLInfo();
        sql.setSQL("SELECT T.NAME, T.AGE FROM T WHERE T.CITY = ? AND T.NOTE <> '?' AND T.ID = ?");
        try (BufferedWriter out = Files.newBufferedWriter(dir.resolve("Orders.hpi"), StandardCharsets.UTF_8)) {
            new HODIOXMLReaderWriter().writeFile(out, fileInfo("Orders", "sql"), sql, dir.toString());
        }

        Object bean = build("Orders");

        assertEquals(Set.of("setInput1", "setInput2"), inputs);
        assertEquals(Set.of("getInput1", "getInput2", "getTNAME_", "getTAGE_"), outputs.keySet());
        assertTrue(outputs.get("getTNAME_") instanceof IndexedPropertyDescriptor);
        assertEquals(0, call(bean, "getHPubStartType"));
        assertEquals(0, call(bean, "getHPubEndType"));
        assertEquals("_", call(bean, "getHPubOutputParmSuffix"));
    }
}
