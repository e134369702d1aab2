/*
 * Finds the first parameter type of the first non-synthetic matchesSafely method with paramCount
 * parameters, searching the class itself and then each superclass, stopping before Object. It
 * throws Error if no class in that chain declares one.
 */
package app.matcher;

import java.lang.reflect.Method;

import app.util.text.StringHelper;

public class MatchedTypeFinder {
	public final int paramCount;

	public MatchedTypeFinder(String methodName, int paramCount, int flags) {
		this.paramCount = paramCount;
	}

	public Class<?> findMatchedType(Class<?> matcherClass) {
		while (matcherClass != Object.class) {
			Method[] methods = matcherClass.getDeclaredMethods();
			for (Method method : methods) {
				// Synthetic bridge methods are skipped because, for generic matchers, they take
				// Object and would hide the declared parameter type.
				boolean isPossible = method.getName().equals("matchesSafely") && method.getParameterTypes().length == paramCount && !method.isSynthetic();

				if (isPossible) return method.getParameterTypes()[0];
			}

			matcherClass = matcherClass.getSuperclass();
		}

		throw new Error(StringHelper.concatThree("Cannot determine correct type for ", "matchesSafely", "() method."));
	}
}
