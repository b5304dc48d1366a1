// Stand-in for the app's backend: finds the endpoint groups in the endpoints package.
package com.renmero.stub.backend;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Lists the top-level classes of {@code com.renmero.stub.backend.endpoints} on the class path (a folder or a
 * jar) and makes one of each that implements {@link Endpoints}, in name order.
 */
final class EndpointsLoader {

    private static final String PACKAGE = "com.renmero.stub.backend.endpoints";

    private EndpointsLoader() {
    }

    static List<Endpoints> load() throws IOException {
        ClassLoader loader = StubBackend.class.getClassLoader();
        String packagePath = PACKAGE.replace('.', '/');
        TreeSet<String> classNames = new TreeSet<>();
        Enumeration<URL> resources = loader.getResources(packagePath);
        while (resources.hasMoreElements()) {
            URL url = resources.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8.name())).listFiles();
                if (files == null) continue;
                for (File file : files) {
                    addClassName(classNames, file.getName());
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                try (JarFile jar = connection.getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(packagePath + "/") && name.indexOf('/', packagePath.length() + 1) < 0) {
                            addClassName(classNames, name.substring(packagePath.length() + 1));
                        }
                    }
                }
            }
        }
        List<Endpoints> endpoints = new ArrayList<>();
        for (String className : classNames) {
            try {
                Class<?> type = Class.forName(PACKAGE + "." + className, true, loader);
                if (Endpoints.class.isAssignableFrom(type) && !type.isInterface()) {
                    endpoints.add((Endpoints) type.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't load endpoints " + className, e);
            }
        }
        return endpoints;
    }

    private static void addClassName(TreeSet<String> classNames, String fileName) {
        if (fileName.endsWith(".class") && fileName.indexOf('$') < 0) {
            classNames.add(fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
