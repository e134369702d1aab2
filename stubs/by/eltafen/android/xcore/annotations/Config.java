// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.annotations;

import by.eltafen.android.xcore.annotations.converter.IConverter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** How a column is read from JSON: the JSON key path, the SQL type and the transformer that converts it. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Config {

    enum DBType { STRING, LONG, INTEGER, BOOL, DOUBLE, BYTE, BYTE_ARRAY }

    String key() default "";

    DBType dbType() default DBType.STRING;

    Class<? extends Transformer> transformer() default AbstractTransformer.class;

    interface Transformer<Meta> {
        /** Regular expression that splits key() into its path. */
        String subElementSeparator();

        boolean isFirstObjectForArray();

        IConverter<Meta> converter();
    }

    class AbstractTransformer<Meta> implements Transformer<Meta> {

        @Override
        public String subElementSeparator() {
            return ":";
        }

        @Override
        public boolean isFirstObjectForArray() {
            return false;
        }

        @Override
        public IConverter<Meta> converter() {
            return null;
        }
    }
}
