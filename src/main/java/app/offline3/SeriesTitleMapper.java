/*
 * Three-argument function that adapts its untyped arguments for the held ItemService. It unboxes a
 * Boolean, casts two Strings and returns map's result.
 */
package app.offline3;

import app.functional2.q;
import app.kotlin.internal.KotlinLambda;
import itemrepository.ItemService;

public final class SeriesTitleMapper extends KotlinLambda implements q {
    public final ItemService mapper;

    @Override
    public Object V(Object o1, Object o2, Object o3) {
        // A null first argument throws NullPointerException when it is unboxed.
        boolean booleanValue = (Boolean) o1;
        String first = (String) o2;
        String second = (String) o3;
        return mapper.map(booleanValue, first, second);
    }

    public SeriesTitleMapper(ItemService mapper) {
        super(3);
        this.mapper = mapper;
    }
}
