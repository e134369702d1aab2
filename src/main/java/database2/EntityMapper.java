/*
 * Reads mapping metadata by reflection and caches it per class in classCache. An entity's public
 * static String constants that carry an annotation from the db_2 annotation package become
 * FieldMeta objects: the constant's value is the column name, and the key and transformer come
 * from the annotation's Config. EntityInfo lists these fields and indexes them by the first
 * segment of the key path. ConfigInfo gets its Config.Transformer by building an EntityInfo for
 * the transformer class and keeping one instance on it. getInstanceOf uses the same cache to
 * remember, per class pair, either an instance or the absence of one.
 */
package database2;

import android.util.Pair;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbEntity;
import by.eltafen.android.xcore.annotations.dbFormattedDate;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.db_2;

import com.google.gson.annotations.SerializedName;

import app.query.util.StringUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EntityMapper {

	/**
	 * Filled by getEntityInfo without locking, so concurrent first requests for one class may each
	 * build an EntityInfo; whichever put runs last stays.
	 */
	public static final Map<Class<?>, EntityInfo> classCache = new ConcurrentHashMap<Class<?>, EntityInfo>();

	public static class EntityInfo {

		/**
		 * Guards the lazy build of fieldList in getFields and the first fill of relations in
		 * getInstanceOf.
		 */
		public final Object lock = new Object();

		/**
		 * Built once in the constructor: each root key maps to every field whose path begins with
		 * it, paired with that full path.
		 */
		public Map<String, Set<Pair<String[], FieldMeta>>> fieldsByKey = new ConcurrentHashMap<String, Set<Pair<String[], FieldMeta>>>();

		public ConfigInfo transformerInfo;
		/**
		 * Set by ConfigInfo when this class serves as a transformer, so every Config naming the
		 * class shares one instance.
		 */
		public Object transformerInstance;
		public Class<?> entityClass;
		public volatile List<FieldMeta> fieldList;
		/**
		 * Keyed by the EntityInfo of a requested interface; a Holder whose value is null records
		 * that the class does not implement it.
		 */
		public final Map<EntityInfo, Holder> relations = new ConcurrentHashMap<EntityInfo, Holder>();

		public EntityInfo(Class<?> entityClass) {
			this.entityClass = entityClass;
			dbEntity dbEntity = entityClass.getAnnotation(dbEntity.class);
			if (dbEntity != null) {
				transformerInfo = new ConfigInfo(dbEntity.value());
			}
			// Example: with a separator pattern that matches a dot, key a.b yields path [a, b] and
			// is filed under a, beside any other field whose path starts with a.
			for (FieldMeta fieldMeta : getFields()) {
				String[] path = fieldMeta.pathParts;
				String rootKey = path[0];
				Set<Pair<String[], FieldMeta>> children = fieldsByKey.get(rootKey);
				if (children != null) {
					children.add(new Pair<String[], FieldMeta>(path, fieldMeta));
				} else {
					children = new HashSet<Pair<String[], FieldMeta>>();
					children.add(new Pair<String[], FieldMeta>(path, fieldMeta));
					fieldsByKey.put(rootKey, children);
				}
			}
		}

		/**
		 * Double-checked lazy build: the volatile read skips the lock once fieldList is set, and
		 * the second check under the lock stops a second build.
		 */
		public List<FieldMeta> getFields() {
			if (fieldList == null) {
				synchronized (lock) {
					if (fieldList == null) {
						List<FieldMeta> list = new ArrayList<FieldMeta>();
						fieldList = list;
						Field[] fields = entityClass.getFields();
						for (Field field : fields) {
							Annotation[] annotations = field.getAnnotations();
							// Class.getFields returns only public fields, inherited ones included,
							// so only public static String constants with annotations go on.
							if (!field.getType().equals(String.class) || !Modifier.isStatic(field.getModifiers()) || annotations == null) {
								continue;
							}
							boolean acceptable = false;
							for (Annotation annotation : annotations) {
								Class<? extends Annotation> annotationClazz = annotation.annotationType();
								// dbIndex alone does not qualify a field; it needs another
								// annotation whose class name starts with the package prefix.
								if (annotationClazz == null || annotationClazz.equals(dbIndex.class)) {
									continue;
								}
								String className = annotationClazz.getName();
								if (StringUtils.hasLength(className) && className.startsWith(FieldMeta.PACKAGE_PREFIX)) {
									acceptable = true;
									break;
								}
							}
							if (!acceptable) {
								continue;
							}
							FieldMeta fieldMeta = new FieldMeta(field);
							// Relation fields (dbEntity, dbEntities) are appended while the rest
							// are inserted at index 0, so plain columns come first but in reverse
							// of getFields order.
							if (fieldMeta.annotationTypes.contains(dbEntity.class)
								|| fieldMeta.annotationTypes.contains(dbEntities.class)) {
								list.add(fieldMeta);
							} else {
								list.add(0, fieldMeta);
							}
						}
					}
				}
			}
			return fieldList;
		}

	}

	public static class FieldMeta {
		public static final String PACKAGE_PREFIX = db_2.class.getPackage().getName();

		public final Field field;
		/**
		 * Value of the static constant itself, read once in the constructor.
		 */
		public final String columnName;

		public final Set<Class<? extends Annotation>> annotationTypes;
		public final Map<Class<? extends Annotation>, Annotation> annotationMap;
		/**
		 * Built from the first method on a qualifying annotation that returns Config or Config[];
		 * when several annotations qualify, the last one with such a method wins.
		 */
		public ConfigInfo transformer;

		public String resolvedName;

		public boolean nameResolved = false;
		public boolean indexed = false;
		public boolean entityResolved = false;
		public boolean hasDefault = false;
		public boolean unixDate = false;

		public String[] pathParts;
		public Class<?> sourceClass;
		public Class<?> entityType;
		public String dateFormat;
		public String dateKey;

		public FieldMeta(Field field) {
			this.field = field;
			// Reading a static field passes null as the receiver; access is switched back off
			// right after the read.
			field.setAccessible(true);
			try {
				this.columnName = (String) field.get(null);
			} catch (IllegalAccessException e) {
				throw new IllegalArgumentException(e);
			}
			field.setAccessible(false);

			Annotation[] annotationArray = field.getAnnotations();
			if (annotationArray != null) {
				annotationTypes = new HashSet<Class<? extends Annotation>>(annotationArray.length);
				annotationMap = new ConcurrentHashMap<Class<? extends Annotation>, Annotation>(annotationArray.length);
				for (Annotation annotation : annotationArray) {
					Class<? extends Annotation> type = annotation.annotationType();
					annotationTypes.add(type);
					annotationMap.put(type, annotation);
					
					// we have check that annotation class not dbIndex class and annotation class located in the annotations package
					if (!type.equals(dbIndex.class) && type.getName().startsWith(PACKAGE_PREFIX)) {
						try {
							// WE CHECK ANNOTATION CLASS,
							// WE GET THE METHOD RETURNING Config AND WE MUST GET VALUE FROM THIS METHOD
							Method[] methods = annotation.getClass().getMethods();
							Method transformerMethod = null;
							for (Method method : methods) {
								// For Config[] only element 0 is used; an empty array throws
								// inside the try and, like any other reflection failure, is
								// rethrown as IllegalArgumentException.
								if (method.getReturnType().equals(Config.class) || method.getReturnType().equals(Config[].class)) {
									transformerMethod = method;
									break;
								}
							}
							if (transformerMethod != null) {
								Object value = transformerMethod.invoke(annotation);
								Config config = value instanceof Config[] ? ((Config[]) value)[0] : (Config) value;
								this.transformer = new ConfigInfo(config);
							}
						} catch (Exception e) {
							field.toString();
							annotation.toString();
							throw new IllegalArgumentException(e);
						}
					}
				}
			} else {
				annotationTypes = new HashSet<Class<? extends Annotation>>(0);
				annotationMap = new ConcurrentHashMap<Class<? extends Annotation>, Annotation>(0);
			}

			// Key order: a non-empty transformer.key, then the SerializedName value, then the
			// column name. A field with no Config-bearing annotation leaves transformer null, so
			// this block throws NullPointerException, with nameResolved still set by the finally.
			String key = null;
			if (!nameResolved) {
				try {
					key = transformer.key;
					if (!StringUtils.isEmptyValue(key)) {
						resolvedName = key;
					} else if (annotationTypes.contains(SerializedName.class)) {
						resolvedName = ((SerializedName) annotationMap.get(SerializedName.class)).value();
					} else {
						resolvedName = columnName;
					}
					key = resolvedName;
				} finally {
					nameResolved = true;
				}
			} else {
				key = resolvedName;
			}
			// String.split takes a regular expression, so the separator is read as a pattern
			// rather than literal text.
			pathParts = key.split(transformer.transformer.subElementSeparator());
		}

		/**
		 * Copies format, content-values key and Unix flag from a dbFormattedDate annotation and
		 * returns whether one was present.
		 */
		public boolean readDateFormat() {
            boolean newRecord = false;
			for (Class<? extends Annotation> clazz : annotationTypes) {
				if (clazz == null) {
					continue;
				}
				if (clazz.equals(dbFormattedDate.class)) {
					dbFormattedDate formattedDate = (dbFormattedDate) annotationMap.get(clazz);
					if (formattedDate != null) {
						newRecord = true;
						dateFormat = formattedDate.format();
						dateKey = formattedDate.contentValuesKey();
						this.unixDate = formattedDate.isUnix();
					}
				}
			}
            return newRecord;
		}
		
	
		
		/**
		 * Resolves once: the class from dbEntities, or null without it; the finally sets
		 * entityResolved, so a null result is cached too.
		 */
		public Class<?> getEntityType() {
	        if (entityResolved) {
	            return entityType;
	        }
	        try {
	            dbEntities dbEntities = (dbEntities) annotationMap.get(dbEntities.class);
	            if (dbEntities != null) {
	                entityType = dbEntities.clazz();
	            }
	            return entityType;
	        }
	        finally {
	            entityResolved = true;
	        }
	    }

	}

	/**
	 * Needs an accessible no-argument constructor; the checked reflection failures become
	 * IllegalArgumentException.
	 */
	public static <T> T instantiate(final Class<T> entityClass) {
		try {
			return entityClass.newInstance();
		} catch (InstantiationException e) {
			throw new IllegalArgumentException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static class ConfigInfo {

		public Config.Transformer transformer;
		public String key;
		public Config.DBType dbType;
		public boolean firstObjectForArray;

		public ConfigInfo(Config config) {
			key = config.key();
			dbType = config.dbType();
			// The transformer class goes through the same cache, so its single instance lives on
			// its EntityInfo and is created on first use.
			EntityInfo transformerEntityInfo = getEntityInfo(config.transformer());
			if (transformerEntityInfo.transformerInstance == null) {
				transformerEntityInfo.transformerInstance = instantiate(transformerEntityInfo.entityClass);
			}
			Config.Transformer transformer = (Config.Transformer) transformerEntityInfo.transformerInstance;
			this.transformer = transformer;
			this.firstObjectForArray = transformer.isFirstObjectForArray();
		}

	}
	
	/**
	 * Unchecked cast from the map; null when the field lacks that annotation.
	 */
	public static <T extends Annotation> T getAnnotation(FieldMeta fieldMeta, Class<T> clazz) {
		return (T) fieldMeta.annotationMap.get(clazz);
	}

	public static Class<?> loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Returns the instance cached for the pair of classes: a new entityClass object
	 * when entityClass or one of its superclasses implements relationClass, otherwise null.
	 */
	public static <T> T getInstanceOf(Class<?> entityClass, Class<T> relationClass) {
		EntityInfo entityInfo = EntityMapper.getEntityInfo(entityClass);
		try {
			EntityInfo relationEntityInfo = EntityMapper.getEntityInfo(relationClass);
			// Fast lookup without the lock; the repeat under the lock keeps two threads from both
			// scanning and storing for the same pair.
			Holder<T> holder = entityInfo.relations.get(relationEntityInfo);
			if (holder == null) {
				synchronized (entityInfo.lock) {
					holder = entityInfo.relations.get(relationEntityInfo);
					if (holder == null) {
						Class<?> clazz = entityInfo.entityClass;
						// Walks the superclass chain, checking only the interfaces each class
						// names directly, so an interface reached only through another interface
						// is not matched.
						while (clazz != null) {
							Class<?>[] interfaces = clazz.getInterfaces();
							for (Class<?> anInterface : interfaces) {
								if (anInterface.equals(relationClass)) {
									// The new object is of the entity class, not relationClass; it
									// is cached and returned again by later calls for the same
									// pair.
									T instance = (T) entityInfo.entityClass.newInstance();
									entityInfo.relations.put(relationEntityInfo, new Holder<T>(instance));
									return instance;
								}
							}
							clazz = clazz.getSuperclass();
						}
						// An empty Holder caches the negative answer, so the walk runs once per
						// pair.
						holder = new Holder<T>();
						entityInfo.relations.put(relationEntityInfo, holder);
					}
				}
			}
			return holder.value;
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Check-then-put without locking; see classCache for the effect of concurrent first calls.
	 */
	public static EntityInfo getEntityInfo(Class<?> clazz) {
		EntityInfo info = classCache.get(clazz);
		if (info == null) {
			info = new EntityInfo(clazz);
			classCache.put(clazz, info);
		}
		return info;
	}


}
