/*
 * Finds, unlocks and calls methods by name through reflection, and builds dynamic proxies for
 * interfaces loaded by name.
 */
package it.evrinex.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ReflectionUtils {

	/**
	 * Searches only the methods declared by this class, not inherited ones, and ignores parameter
	 * types. It returns the first method whose name matches, in the order getDeclaredMethods
	 * returns them, or null if none matches.
	 */
	public static Method getMethodIgnoringParams(final Class<?> source, final String methodName) {
		Method[] methods = source.getDeclaredMethods();
		for (Method method : methods) {
			if (methodName.equals(method.getName())) {
				return method;
			}
		}
		return null;
	}

	public static Method makeAccessible(final Method method) {
		if (!method.isAccessible()) {
			method.setAccessible(true);
		}
		return method;
	}

	public static void invoke(final Class<?> source, final String methodName, final Object dest, final Object... params) throws InvocationTargetException, IllegalAccessException {
		// If no method matches, the null lookup result makes makeAccessible throw a
		// NullPointerException.
		makeAccessible(getMethodIgnoringParams(source, methodName)).invoke(dest, params);
	}

	public static <T> void invokeIfPossible(final Class<T> source, final String methodName, final T dest, final Object... params) {
		try {
			invoke(source, methodName, dest, params);
		} catch (Exception e) {
			// Every failure, including a missing method, is logged and otherwise ignored.
			Logger.error(e);
		}
	}

	public static Object proxy(final String interfaze, final InvocationHandler invocationHandler) throws ClassNotFoundException {
		final Class<?> clazz = Class.forName(interfaze);
		// The interface is loaded with Class.forName, and the proxy is defined in this class's
		// class loader.
		return Proxy.newProxyInstance(ReflectionUtils.class.getClassLoader(), new Class<?>[]{clazz}, invocationHandler);
	}
}
