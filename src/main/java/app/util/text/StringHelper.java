/*
 * Groups stateless static helpers that each bundle a short, fixed sequence of calls. They cover
 * string concatenation and StringBuilder appends, Parcel writes of a leading int plus a value or
 * list size, and building Bundles, IntentFilters and Uris. They also run SQL batches, look up
 * string resources and resolve objects from a dependency-injection scope after argument checks. No
 * helper keeps state; builders, maps, lists and parcels passed in are changed in place and often
 * returned or turned into a string. Each helper runs its steps in argument order, which callers
 * that split one parcel write or log line across helpers rely on.
 */
package app.util.text;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonReader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.actions3.ActionLabel;
import app.cursor2.CursorWrapper2;
import androidx.collection.SparseArrayCompat;
import app.layout.LayoutTypeMatcher;
import app.permission.PermissionChecker;
import com.google.android.exoplayer2.Format;
import app.query.Query;
import app.recordings3.RecordingScope;
import app.store.ValueStore;
import app.support.OptionalValue;
import app.types.TypeKey;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.LayoutWrapper;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoEvent;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.android.service.MqttService;
import org.xmlpull.v1.XmlPullParser;

import app.kotlin.internal.j;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

/** Shared helpers for string building, parceling and other small repeated calls. */
public class StringHelper {
    /**
     * Java string concatenation turns a null object into the text null; for example, ("a", null)
     * gives "anull".
     */
    public static String concatObject(String append, Object append2) {
        return append + append2;
    }

    public static String concatStringChar(String append, String append2, char append3) {
        return append + append2 + append3;
    }

    public static String concatStrings(String append, String append2) {
        return append + append2;
    }

    public static String concatThree(String append, String append2, String append3) {
        return append + append2 + append3;
    }

    /**
     * Runs the four statements in order on the same database. If one throws, the later ones are
     * not run, and no transaction is opened here.
     */
    public static void execStatements(SQLiteDatabase execSQL, String execSQL2, String execSQL3, String execSQL4, String execSQL5) {
        execSQL.execSQL(execSQL2);
        execSQL.execSQL(execSQL3);
        execSQL.execSQL(execSQL4);
        execSQL.execSQL(execSQL5);
    }

    /**
     * Sets the selection arguments and the limit on the passed query before calling first(), so
     * both settings are in place for that call.
     */
    public static CursorWrapper2 buildWithArgs(Query build, Object[] selectionArgs, int limit) {
        build.selectionArgs(selectionArgs);
        build.limit(limit);
        return build.first();
    }

    public static String getStringResource(Context context, int i, String str) {
        String string = context.getResources().getString(i);
        j.B(string, str);
        return string;
    }

    public static String concatIntStringInt(String append, int append2, String append3, int i) {
        return append + append2 + append3 + i;
    }

    /**
     * Only the first length elements of the array are used as format arguments. For example,
     * ["a","b","c"] with length 2 and "%s-%s" gives "a-b". A length larger than the array pads it
     * with nulls, which format as null.
     */
    public static String formatCopy(Object[] format, int length, String format2, String copyOf) {
        String format3 = String.format(format2, Arrays.copyOf(format, length));
        j.B(format3, copyOf);
        return format3;
    }

    public static IntentFilter newActionFilter(String action) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        return intentFilter;
    }

    /**
     * The int is handed to Format.Builder.setId, which uses it as the format id.
     */
    public static Format.Builder newConfiguredBuilder(int length) {
        Format.Builder builder = new Format.Builder();
        builder.setId(length);
        return builder;
    }

    /**
     * Changes the caller's builder, so the two appended parts stay in it after the Uri is parsed.
     */
    public static Uri appendAndParseUri(StringBuilder append, String append2, String append3) {
        append.append(append2);
        append.append(append3);
        return Uri.parse(append.toString());
    }

    public static StringBuilder newBuilderThree(String append, String append2, String append3) {
        return new StringBuilder().append(append).append(append2).append(append3);
    }

    /**
     * Because the target is a HashSet, a class passed more than once is stored only once.
     */
    public static void addClasses(HashSet add, Class class2, Class class3, Class class4, Class class5) {
        add.add(class2);
        add.add(class3);
        add.add(class4);
        add.add(class5);
    }

    /**
     * Closes the inner stream first, then the reader wrapping it, then the buffered reader.
     */
    public static void closeQuietly(InputStream stream, InputStreamReader inputStreamReader, BufferedReader bufferedReader) {
        CommonExtensionsKt.closeQuietly(stream);
        CommonExtensionsKt.closeQuietly(inputStreamReader);
        CommonExtensionsKt.closeQuietly(bufferedReader);
    }

    public static String appendStringChar(StringBuilder append, String append2, char append3) {
        append.append(append2);
        append.append(append3);
        return append.toString();
    }

    /**
     * Only the exact, case-sensitive level "error" goes to traceError; any other value, including
     * null, goes to traceDebug. The returned Bundle is new and empty and does not depend on the
     * trace.
     */
    public static Bundle publishToBundle(MqttService publish, String str, String str2, String str3) {
        if ("error".equals(str)) {
            publish.traceError(str2, str3);
        } else {
            publish.traceDebug(str2, str3);
        }
        return new Bundle();
    }

    public static String appendFourAndBuild(StringBuilder append, String append2, String append3, String append4, String append5) {
        append.append(append2);
        append.append(append3);
        append.append(append4);
        append.append(append5);
        return append.toString();
    }

    /**
     * The int sets the builder's initial capacity and is not appended; for example, (16, "a", "b",
     * "c") gives "abc".
     */
    public static String newBuilderCapacityThree(int append, String append2, String append3, String append4) {
        return new StringBuilder(append).append(append2).append(append3).append(append4).toString();
    }

    /**
     * DialogAction's toString methods start their text here, with a prefix such as
     * "ClassName(field=".
     */
    public static StringBuilder newBuilder(String append) {
        return new StringBuilder().append(append);
    }

    public static String concatIntString(String append, int i, String str) {
        return append + i + str;
    }

    /**
     * Passes three pairs to j.C in order: the first and second arguments, the third and fourth,
     * then the fifth and sixth.
     */
    public static void requireNonNullPairs(String httpMethod, String body, String capital, String append2, String append3, String point) {
        j.C(httpMethod, body);
        j.C(capital, append2);
        j.C(append3, point);
    }

    public static StringBuilder newBuilderWithChar(char appendFirst) {
        return new StringBuilder().append(appendFirst);
    }

    public static String concatLong(String append, long append2) {
        return append + append2;
    }

    /**
     * Calls j.C on the two argument pairs, then returns koinScope.Z's result for classOfT mapped
     * through x_2.V, the qualifier and the parameters provider.
     */
    public static Object invokeWithChecks(ih0.a koinScope, String scopeName, fh0.a parameters, String str, Class classOfT, Qualifier qualifier, Function0 parametersProvider) {
        j.C(koinScope, scopeName);
        j.C(parameters, str);
        return koinScope.Z(x_2.V(classOfT), qualifier, parametersProvider);
    }

    /** invokeWithChecks for the app's KoinScope and Parameters. */
    public static Object resolveWithChecks(app.di.scope.KoinScope koinScope, String scopeName, app.params.Parameters parameters, String str, Class classOfT, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parametersProvider) {
        j.C(koinScope, scopeName);
        j.C(parameters, str);
        return koinScope.resolve(x_2.V(classOfT), qualifier, parametersProvider);
    }

    /**
     * Logs first, then returns a fresh builder that starts with str2; str2 itself is not logged.
     */
    public static StringBuilder logAndBuild(CnCLogger cncLogger, CommonUtil.CnCLogLevel level, String str, Object[] args, String str2) {
        cncLogger.D(level, str, args);
        return new StringBuilder().append(str2);
    }

    /**
     * Computes (hash + append) * append2 with int arithmetic that wraps on overflow. For example,
     * "a" hashes to 97, so ("a", 1, 31) gives 98*31 = 3038.
     */
    public static int hashScaled(String hashCode, int append, int append2) {
        return (hashCode.hashCode() + append) * append2;
    }

    /**
     * Uses put, so any list already mapped to the key is replaced. The new list is returned so the
     * caller can fill it.
     */
    public static ArrayList putNewList(LinkedHashMap putIfAbsent, String str) {
        ArrayList arrayList = new ArrayList();
        putIfAbsent.put(str, arrayList);
        return arrayList;
    }

    public static StringBuilder newBuilderFive(String append, String append2, String append3, String append4, String append5) {
        return new StringBuilder().append(append).append(append2).append(append3).append(append4).append(append5);
    }

    public static void formatFragmentTag(String format, Fragment fragment) {
        // The concatenated value is not used.
        String tag = format + fragment;
    }

    /**
     * Boxes the scope's int value and appends it to the list.
     */
    public static void addIntValue(RecordingScope value, ArrayList add) {
        add.add(Integer.valueOf(value.getValue()));
    }

    /**
     * The first int is the initial capacity, not text; for example, (8, "id=", 5) gives "id=5".
     */
    public static String newBuilderCapacity(int append, String append2, int append3) {
        return new StringBuilder(append).append(append2).append(append3).toString();
    }

    public static StringBuilder newBuilderTwo(String append, String append2) {
        return new StringBuilder().append(append).append(append2);
    }

    /**
     * Each key takes the int that comes just before it in the argument list: a gets the first int,
     * b the second, c the third and playerType the fourth. If two keys are equal, the later put
     * wins.
     */
    public static void putFourInts(int notifyPayloadTypeChange, HashMap hashMap, String a, int fragmentHeaderPayloadTypeChange, String b, int styleSettingsPayloadTypeChange, String c, int bandPayloadTypeChange, String playerType) {
        hashMap.put(a, notifyPayloadTypeChange);
        hashMap.put(b, fragmentHeaderPayloadTypeChange);
        hashMap.put(c, styleSettingsPayloadTypeChange);
        hashMap.put(playerType, bandPayloadTypeChange);
    }

    /**
     * Computes (scale - density) * input + scaledDensity; for example, (3, 1, 0.5, 1) gives
     * 2*0.5+1 = 2.
     */
    public static float scaleFloat(float scale, float density, float input, float scaledDensity) {
        return (scale - density) * input + scaledDensity;
    }

    /**
     * Maps type to status and adStatus to adId; if the two keys are equal, the second value wins.
     */
    public static Bundle bundleOfTwoPairs(String type, String status, String adStatus, String adId) {
        Bundle bundle = new Bundle();
        bundle.putString(type, status);
        bundle.putString(adStatus, adId);
        return bundle;
    }

    /**
     * The appended text plays no part in the lookup; the result is map.get(key), which is null
     * when the key is absent.
     */
    public static Object appendAndLookupMap(StringBuilder append, String append2, String append3, Map getOrJava8Default, String key) {
        append.append(append2);
        append.append(append3);
        return getOrJava8Default.get(key);
    }

    public static void addStringResourceToList(Context context, int i, String str, List list) {
        String string = context.getString(i);
        j.B(string, str);
        list.add(string);
    }

    /**
     * Multiplies first and then divides with integer truncation; for example, (5, 3, 2, 1) gives
     * 15/2 = 7, plus 1 = 8. The product can overflow before the division.
     */
    public static int scaleWithOffset(int i, int i2, int i3, int i4) {
        return (i * i2) / i3 + i4;
    }

    public static String buildUriString(Uri.Builder url, String str) {
        String uri = url.build().toString();
        j.B(uri, str);
        return uri;
    }

    public static void appendFormatted(String format, Object[] args, StringBuilder append, String str) {
        append.append(String.format(format, args));
        append.append(str);
    }

    public static String newBuilderCapacityLong(int append, String append2, long append3, String append4) {
        return new StringBuilder(append).append(append2).append(append3).append(append4).toString();
    }

    /**
     * Writes the int and then the long, so the reader must read them in that order. Unboxing a
     * null Long throws.
     */
    public static void writeIntLong(Parcel writeInt, int i, Long l) {
        writeInt.writeInt(i);
        writeInt.writeLong(l.longValue());
    }

    /**
     * The cursor is only passed to the check with str; the returned list is always new and empty.
     */
    public static ArrayList newEmptyList(Cursor cursor, String str) {
        j.C(cursor, str);
        return new ArrayList();
    }

    /**
     * Appends the long as decimal text followed by str, then passes the builder's whole text to
     * vevent.L0.
     */
    public static void logEventWithLong(long event, StringBuilder jsonObject, String str, VirtuosoEvent vevent) {
        jsonObject.append(Long.toString(event));
        jsonObject.append(str);
        vevent.L0(jsonObject.toString());
    }

    /**
     * Stores the long under the given key, then returns tag.get(); the two steps share no data.
     */
    public static Object putLongAndResolve(Long logLevel, ValueStore message, String messagesBuilder, OptionalValue tag) {
        message.putLong(messagesBuilder, logLevel);
        return tag.get();
    }

    public static Object appendAndLookup(StringBuilder append, String append2, String append3, HashMap get, String key) {
        append.append(append2);
        append.append(append3);
        return get.get(key);
    }

    /**
     * Writes the tag and then the list size. The caller must then write each element from the
     * returned iterator so a reader can read the count and that many items.
     */
    public static Iterator writeCountAndIterate(Parcel writeInt, int i, List realm) {
        writeInt.writeInt(i);
        writeInt.writeInt(realm.size());
        return realm.iterator();
    }

    public static void writeIntInteger(Parcel writeInt, int i, Integer num) {
        writeInt.writeInt(i);
        writeInt.writeInt(num.intValue());
    }

    /**
     * String.valueOf turns null into "null", so (null, 2) gives 4+2 = 6.
     */
    public static int lengthPlus(String str, int fullPath) {
        return String.valueOf(str).length() + fullPath;
    }

    /**
     * Uses an inflater from the first group's context. When the last argument is true,
     * LayoutInflater attaches the view and returns the root instead of the inflated view.
     */
    public static View inflateView(ViewGroup viewGroup, int layoutId, ViewGroup viewGroup2, boolean b) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup2, b);
    }

    public static void registerConfig(boolean b, boolean b2, int i, eh0.a module, bh0.a qualifier) {
        module.V(qualifier, new bh0.c_2(b, b2, i));
    }

    /**
     * Wraps layoutType in a LayoutTypeMatcher and returns the layout AppUtils.findPageLayout picks
     * for the channel.
     */
    public static LayoutWrapper layoutFor(String layoutType, CQ channel, PermissionChecker verifiedChannelName) {
        return AppUtils.findPageLayout(channel, verifiedChannelName, new LayoutTypeMatcher(layoutType));
    }

    public static String concatUri(String append, Uri append2) {
        return append + append2;
    }

    public static void appendClassName(Class get, StringBuilder append, String str) {
        append.append(get.getName());
        append.append(str);
    }

    /**
     * A null string appends as the text null before the char.
     */
    public static String appendNullableStringChar(StringBuilder append, String append2, char append3) {
        append.append((Object) append2);
        append.append(append3);
        return append.toString();
    }

    /**
     * Adds one element read through the creator and returns i + i2, which lets a read loop advance
     * its counter in the same call.
     */
    public static int readIntoList(Parcelable.Creator creator, Parcel incremented, ArrayList arrayList, int i, int i2) {
        arrayList.add(creator.createFromParcel(incremented));
        return i + i2;
    }

    /**
     * Computes (list hash + i) * i2 with the same wrapping int arithmetic as hashScaled.
     */
    public static int hashListScaled(List list, int i, int i2) {
        return (list.hashCode() + i) * i2;
    }

    public static Uri parseUri(String e, String append, String append2) {
        return Uri.parse(e + append + append2);
    }

    public static void addStringResource(Context context, int i, String str, ArrayList arrayList) {
        String string = context.getString(i);
        j.B(string, str);
        arrayList.add(string);
    }

    /**
     * The boolean appends as true or false, followed by the char.
     */
    public static String appendBooleanChar(StringBuilder appendFirst, boolean i, char i2) {
        appendFirst.append(i);
        appendFirst.append(i2);
        return appendFirst.toString();
    }

    public static String appendNullableStrings(StringBuilder append, String append2, String append3) {
        append.append((Object) append2);
        append.append(append3);
        return append.toString();
    }

    /**
     * A null exception message appends as the text null.
     */
    public static String appendExceptionMessage(Exception message, StringBuilder append) {
        append.append(message.getMessage());
        return append.toString();
    }

    /**
     * Writes only the size, with no leading tag int as writeCountAndIterate writes; the caller
     * then writes the elements from the iterator.
     */
    public static Iterator writeSizeAndIterate(List list, Parcel leftSize) {
        leftSize.writeInt(list.size());
        return list.iterator();
    }

    public static String concatFragment(String append, Fragment append2, String append3) {
        return append + append2 + append3;
    }

    public static String appendViewValue(RecyclerView append, StringBuilder append2) {
        // RecyclerView's package-private exceptionLabel(), from its public parts.
        append2.append(" ").append(append).append(", adapter:").append(append.getAdapter())
                .append(", layout:").append(append.getLayoutManager()).append(", context:").append(append.getContext());
        return append2.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Appends the list's own toString, for example [1, 2], then the char.
     */
    public static String appendListChar(StringBuilder append, List list, char append2) {
        append.append(list);
        append.append(append2);
        return append.toString();
    }

    /**
     * Stores a new ResourceActionLabel built from the first three ints under key i4, replacing any
     * label already at that key.
     */
    public static void postDialogAction(int i, int i2, int i3, SparseArrayCompat post, int i4) {
        post.put(i4, new ActionLabel.ResourceActionLabel(i, i2, i3));
    }

    /**
     * The first int is the initial capacity; the other two ints are appended as decimal text.
     */
    public static String newBuilderCapacityFive(int append, String append2, int append3, String append4, int append5) {
        return new StringBuilder(append).append(append2).append(append3).append(append4).append(append5).toString();
    }

    public static String appendLongChar(StringBuilder appendFirst, long i, char i2) {
        appendFirst.append(i);
        appendFirst.append(i2);
        return appendFirst.toString();
    }

    public static String appendIntAndString(StringBuilder i, int fullPath, String str) {
        i.append(fullPath);
        i.append(str);
        return i.toString();
    }

    /**
     * The middle object is appended through its toString, or as null when it is null.
     */
    public static StringBuilder newBuilderWithObject(String append, bh0.a append2, String append3) {
        return new StringBuilder().append(append).append(append2).append(append3);
    }

    public static String appendObjectString(StringBuilder append, Object append2, String append3) {
        return append.append(append2).append(append3).toString();
    }

    public static String concatInt(String append, int append2) {
        return append + append2;
    }

    public static void appendThree(StringBuilder append, String append2, String append3, String append4) {
        append.append(append2);
        append.append(append3);
        append.append(append4);
    }

    public static void appendFour(StringBuilder append, String append2, String append3, String append4, String append5) {
        append.append(append2);
        append.append(append3);
        append.append(append4);
        append.append(append5);
    }

    public static StringBuilder newBuilderIntString(String append, int append2, String append3) {
        return new StringBuilder().append(append).append(append2).append(append3);
    }

    public static String appendThreeAndBuild(StringBuilder tab, String append, String append2, String append3) {
        tab.append(append);
        tab.append(append2);
        tab.append(append3);
        return tab.toString();
    }

    public static String appendKeyAndString(StringBuilder append, Object key, String str) {
        append.append(key);
        append.append(str);
        return append.toString();
    }

    /**
     * The parser's position description goes in before str, which makes the result suitable for an
     * error message.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder append, String str) {
        append.append(parser.getPositionDescription());
        append.append(str);
        return append.toString();
    }

    public static String readName(JsonReader reader) throws IOException {
        // JsonReader.nextName throws when the next token is not a property name, so the reader
        // must be positioned inside an object.
        String name = reader.nextName();
        // Fails fast on a null name.
        name.hashCode();
        return name;
    }

    public static String appendFilePath(File file, StringBuilder append, String str) {
        append.append(file.getPath());
        append.append(str);
        return append.toString();
    }

    public static void writeIntBoolean(Parcel writeInt, int i, Boolean b) {
        writeInt.writeInt(i);
        // The boolean is written as 1 or 0 after the tag int; unboxing a null Boolean throws.
        writeInt.writeInt(b.booleanValue() ? 1 : 0);
    }

    /** True for null or for a value whose text is empty (a String, or an enum/object's toString()). */
    public static boolean isEmptyValue(Object value) {
        return value == null || value.toString().length() == 0;
    }

    /**
     * False for null and for "", but true for whitespace-only text such as " ".
     */
    public static boolean hasLength(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * The int is appended as decimal text, then the char, and the builder's full text is returned.
     */
    public static String appendIntChar(StringBuilder append, int i, char c) {
        append.append(i);
        append.append(c);
        return append.toString();
    }
}
