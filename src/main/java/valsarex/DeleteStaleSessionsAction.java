/*
 * Deletes session rows whose end_time falls before now minus a retention period read from a
 * feature setting. It takes the database as its one argument and returns Unit, so it fits wherever
 * a one-argument Kotlin function is expected.
 */
package valsarex;

import com.ralrevex.orionandroid.dbentities.ValsaRex;
import com.ralrevex.orionandroid.model.cq5.features.SelsaLiaOnDevice;

import app.database.SqlDatabase;
import app.features2.FeatureLoader;
import app.query.util.StringUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import storage.db.RowDeleter;

public final class DeleteStaleSessionsAction
  extends Lambda implements Function1 {
  public static final DeleteStaleSessionsAction INSTANCE = new DeleteStaleSessionsAction();
  
  public DeleteStaleSessionsAction() {
    // Arity 1 matches the single database argument.
    super(1);
  }
  
  @Override
  public Object invoke(Object o) {
    RowDeleter rowDeleter = (SqlDatabase) o;
    // Example: now 10,000,000 ms with a 3,600,000 ms period gives a cutoff of 6,400,000, so rows
    // ending before that are deleted.
    long l = System.currentTimeMillis() - FeatureLoader.getFeature(SelsaLiaOnDevice.class).getValsaRexSelectionPeriod();
    String str = ValsaRex.TABLE;
    rowDeleter.deleteRows(str, "end_time < ? ", StringUtils.toStringArray(l));
    return Unit.INSTANCE;
  }
}
