package com.kn.jni;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native push-to-talk engine (libcdeAndroidPort) and the push-to-talk server it
 * talks to. Neither can be had here, so this plain Java class takes the place of the SWIG native
 * methods that CdeApi and the com.kn.jni wrapper classes call, so that the code can run.
 *
 * Native memory is simulated: every struct, array and out-parameter the wrappers allocate gets an
 * address, and its fields are kept in memory by that address (new_X allocates, delete_X frees).
 * The engine calls keep what the app gives them (activation key, feature set, contacts, groups,
 * favourites, camping, scan lists, calls, call history, messages, fences, regroups...) and answer
 * from that. Requests that the real engine sends to the server are answered by this stand-in
 * server from the same state, through the registered Callback / VendorCallback director objects,
 * on an engine thread of its own. Subscriber configuration is what the server's operator
 * provisioned (provisionConfigInfo); a configuration query of a type with none provisioned reports
 * KN_SUBSCRIBER_INFO_UNAVAILABLE.
 *
 * The methods after the "Generated" line are made by a script from the calls in com.kn.jni
 * (struct field accessors, array and pointer helpers, director plumbing).
 */
public class CdeApiJNI {

  // ---------------------------------------------------------------- simulated native memory

  /** One native allocation: struct fields by C field name, a pointed-to value, or array slots. */
  static final class Block {
    final Map<String, Object> f = Collections.synchronizedMap(new HashMap<String, Object>());
    volatile Object v;
    Object[] slots;
    int refs;
    boolean freed;
  }

  /** A struct-typed field value: the address of the nested struct. */
  static final class Ref {
    final long p;
    Ref(long p) { this.p = p; }
  }

  private static final Map<Long, Block> mem = new ConcurrentHashMap<Long, Block>();
  private static final AtomicLong nextAddress = new AtomicLong(0x10000);

  static long alloc() {
    long p = nextAddress.getAndAdd(0x40);
    mem.put(p, new Block());
    return p;
  }

  static long allocArray(int n) {
    long p = alloc();
    mem.get(p).slots = new Object[Math.max(n, 0)];
    return p;
  }

  /** An array of structs: each element is a struct owned by the array. */
  static long allocStructArray(int n) {
    long p = allocArray(n);
    Block b = mem.get(p);
    for (int i = 0; i < b.slots.length; i++) {
      b.slots[i] = new Ref(owned(alloc()));
    }
    return p;
  }

  private static long owned(long child) {
    Block c = mem.get(child);
    synchronized (mem) {
      c.refs++;
      c.freed = true;
    }
    return child;
  }

  static Block blk(long p) {
    return p == 0 ? null : mem.get(p);
  }

  /** Frees an allocation; one still referenced by a struct field lives on until that goes. */
  static void release(long p) {
    Block b = blk(p);
    if (b == null) {
      return;
    }
    synchronized (mem) {
      if (b.refs > 0) {
        b.freed = true;
        return;
      }
    }
    drop(p);
  }

  private static void drop(long p) {
    directors.remove(p);
    Block b = mem.remove(p);
    if (b == null) {
      return;
    }
    List<Object> values;
    synchronized (b.f) {
      values = new ArrayList<Object>(b.f.values());
    }
    if (b.slots != null) {
      Collections.addAll(values, b.slots);
    }
    for (Object o : values) {
      if (o instanceof Ref) {
        unref(((Ref) o).p);
      }
    }
  }

  private static void unref(long child) {
    Block c = blk(child);
    if (c == null) {
      return;
    }
    boolean gone;
    synchronized (mem) {
      c.refs--;
      gone = c.refs <= 0 && c.freed;
    }
    if (gone) {
      drop(child);
    }
  }

  // struct fields

  static Object raw(long p, String f) {
    Block b = blk(p);
    return b == null ? null : b.f.get(f);
  }

  static void set(long p, String f, Object v) {
    Block b = blk(p);
    if (b == null) {
      return;
    }
    Object old = v == null ? b.f.remove(f) : b.f.put(f, v);
    if (old instanceof Ref) {
      unref(((Ref) old).p);
    }
  }

  /** A struct-typed field: it keeps the given struct (which lives while the field holds it). */
  static void setStruct(long p, String f, long child) {
    Block c = blk(child);
    if (c == null) {
      set(p, f, null);
      return;
    }
    if (blk(p) == null) {
      return;
    }
    synchronized (mem) {
      c.refs++;
    }
    set(p, f, new Ref(child));
  }

  /**
   * A struct-typed field read: a pointer field (C name p..., ptr...) reads 0 while unset, an
   * embedded struct is there from the start (made on first read, owned by its parent).
   */
  static long getStruct(long p, String f) {
    Block b = blk(p);
    if (b == null) {
      return 0;
    }
    synchronized (b.f) {
      Object v = b.f.get(f);
      if (v instanceof Ref) {
        return ((Ref) v).p;
      }
      if (v instanceof Number) {
        return ((Number) v).longValue();
      }
      if (f.matches("p[A-Z_].*|ptr.*|pp.*")) {
        return 0;
      }
      long c = owned(alloc());
      b.f.put(f, new Ref(c));
      return c;
    }
  }

  static long getLong(long p, String f) { return num(raw(p, f)).longValue(); }
  static int getInt(long p, String f) { return num(raw(p, f)).intValue(); }
  static short getShort(long p, String f) { return num(raw(p, f)).shortValue(); }
  static byte getByte(long p, String f) { return num(raw(p, f)).byteValue(); }
  static char getChar(long p, String f) { return (char) num(raw(p, f)).intValue(); }
  static float getFloat(long p, String f) { return num(raw(p, f)).floatValue(); }
  static double getDouble(long p, String f) { return num(raw(p, f)).doubleValue(); }
  static boolean getBool(long p, String f) { return num(raw(p, f)).intValue() != 0; }
  static String getString(long p, String f) { return str(raw(p, f)); }

  static byte[] getBytes(long p, String f) {
    Object v = raw(p, f);
    if (v instanceof byte[]) {
      return (byte[]) v;
    }
    return v == null ? null : str(v).getBytes(StandardCharsets.UTF_8);
  }

  static String[] getStrings(long p, String f) {
    Object v = raw(p, f);
    return v instanceof String[] ? (String[]) v : null;
  }

  static Number num(Object v) {
    if (v instanceof Number) {
      return (Number) v;
    }
    if (v instanceof Ref) {
      return ((Ref) v).p;
    }
    if (v instanceof Boolean) {
      return ((Boolean) v) ? 1 : 0;
    }
    if (v instanceof Character) {
      return (int) (Character) v;
    }
    return 0;
  }

  /** A C char buffer as a Java string: up to the first NUL, empty when never written. */
  static String str(Object v) {
    if (v == null) {
      return "";
    }
    if (v instanceof byte[]) {
      byte[] b = (byte[]) v;
      int n = 0;
      while (n < b.length && b[n] != 0) {
        n++;
      }
      return new String(b, 0, n, StandardCharsets.UTF_8);
    }
    return v.toString();
  }

  static long copyStruct(long src) {
    long p = alloc();
    copyInto(p, src);
    return p;
  }

  static void copyInto(long dst, long src) {
    Block s = blk(src);
    if (s == null || blk(dst) == null || dst == src) {
      return;
    }
    Map<String, Object> values;
    synchronized (s.f) {
      values = new HashMap<String, Object>(s.f);
    }
    for (Map.Entry<String, Object> e : values.entrySet()) {
      if (e.getValue() instanceof Ref) {
        setStruct(dst, e.getKey(), ((Ref) e.getValue()).p);
      } else {
        set(dst, e.getKey(), e.getValue());
      }
    }
  }

  // pointed-to values (enum out-parameters, intp, floatp, stringp...)

  static void setCell(long p, Object v) {
    Block b = blk(p);
    if (b != null) {
      b.v = v;
    }
  }

  static Object cell(long p) {
    Block b = blk(p);
    return b == null ? null : b.v;
  }

  static int cellInt(long p) { return num(cell(p)).intValue(); }
  static long cellLong(long p) { return num(cell(p)).longValue(); }
  static short cellShort(long p) { return num(cell(p)).shortValue(); }
  static byte cellByte(long p) { return num(cell(p)).byteValue(); }
  static char cellChar(long p) { return (char) num(cell(p)).intValue(); }
  static float cellFloat(long p) { return num(cell(p)).floatValue(); }
  static double cellDouble(long p) { return num(cell(p)).doubleValue(); }
  static boolean cellBool(long p) { return num(cell(p)).intValue() != 0; }
  static String cellString(long p) { return cell(p) == null ? null : str(cell(p)); }

  // array slots

  static Object slot(long p, int i) {
    Block b = blk(p);
    if (b == null || b.slots == null || i < 0 || i >= b.slots.length) {
      return null;
    }
    return b.slots[i];
  }

  static void setSlot(long p, int i, Object v) {
    Block b = blk(p);
    if (b == null) {
      return;
    }
    synchronized (b) {
      if (b.slots == null) {
        b.slots = new Object[i + 1];
      } else if (i >= b.slots.length) {
        b.slots = java.util.Arrays.copyOf(b.slots, i + 1);
      }
      b.slots[i] = v;
    }
  }

  static long slotLong(long p, int i) { return num(slot(p, i)).longValue(); }

  /** Element i of an array of structs; a single struct is an array of one. */
  static long structAt(long p, int i) {
    Block b = blk(p);
    if (b != null && b.slots == null) {
      return i == 0 ? p : 0;
    }
    return slotLong(p, i);
  }
  static int slotInt(long p, int i) { return num(slot(p, i)).intValue(); }
  static short slotShort(long p, int i) { return num(slot(p, i)).shortValue(); }
  static byte slotByte(long p, int i) { return num(slot(p, i)).byteValue(); }
  static char slotChar(long p, int i) { return (char) num(slot(p, i)).intValue(); }
  static float slotFloat(long p, int i) { return num(slot(p, i)).floatValue(); }
  static double slotDouble(long p, int i) { return num(slot(p, i)).doubleValue(); }
  static boolean slotBool(long p, int i) { return num(slot(p, i)).intValue() != 0; }
  static String slotString(long p, int i) { return slot(p, i) == null ? null : str(slot(p, i)); }

  /** The structs an array (or a single struct) pointer stands for, at most n of them. */
  static long[] elements(long p, int n) {
    Block b = blk(p);
    if (b == null || n <= 0) {
      return new long[0];
    }
    if (b.slots == null) {
      return new long[] {p};
    }
    int count = Math.min(n, b.slots.length);
    long[] out = new long[count];
    for (int i = 0; i < count; i++) {
      Object o = b.slots[i];
      out[i] = o instanceof Ref ? ((Ref) o).p : num(o).longValue();
    }
    return out;
  }

  static int length(long p) {
    Block b = blk(p);
    return b == null ? 0 : b.slots == null ? 1 : b.slots.length;
  }

  static String[] strings(String[] a, int n) {
    if (a == null) {
      return new String[0];
    }
    return java.util.Arrays.copyOf(a, Math.max(0, Math.min(n, a.length)));
  }

  /** Writes a C string into a caller buffer (NUL-terminated when room is left). */
  static int putBytes(byte[] buf, int capacity, String s, long lenPtr) {
    if (s == null) {
      s = "";
    }
    byte[] b = s.getBytes(StandardCharsets.UTF_8);
    int room = buf == null ? 0 : Math.min(buf.length, capacity < 0 ? buf.length : capacity);
    int n = Math.min(b.length, room);
    if (n > 0) {
      System.arraycopy(b, 0, buf, 0, n);
    }
    if (n < room) {
      buf[n] = 0;
    }
    if (lenPtr != 0) {
      setCell(lenPtr, n);
    }
    return n;
  }

  // accessors SWIG does not make by itself

  public static String[] KN_CallHistCallParticipants_u_adhocCallParticipantIds_get(long p, int size, KN_CallHistCallParticipants_u self) {
    String[] ids = getStrings(p, "adhocCallParticipantIds");
    String[] out = new String[Math.max(size, 0)];
    for (int i = 0; i < out.length; i++) {
      out[i] = ids != null && i < ids.length ? ids[i] : "";
    }
    return out;
  }

  public static String KN_DataMessagePayload_pData_getString(long p, KN_DataMessagePayload self) {
    return getString(p, "pData");
  }

  public static void KN_DataMessagePayload_pData_set_string(long p, KN_DataMessagePayload self, byte[] value, int length) {
    set(p, "pData", value == null ? null : java.util.Arrays.copyOf(value, Math.max(0, Math.min(length, value.length))));
  }

  public static void KN_Document_document_set(long p, KN_Document self, byte[] value, int size) {
    set(p, "document", value == null ? null : java.util.Arrays.copyOf(value, Math.max(0, Math.min(size, value.length))));
  }

  /** The unsigned short stored at another address. */
  public static short unsigned_shortp_valueconvert(long p, unsigned_shortp self, long cPtr) {
    return cellShort(cPtr);
  }

  // directors

  private static final Map<Long, Object> directors = new ConcurrentHashMap<Long, Object>();

  static void connectDirector(long p, Object self) {
    if (p != 0 && self != null) {
      directors.put(p, self);
    }
  }

  static Object director(long p) {
    return p == 0 ? null : directors.get(p);
  }

  // ---------------------------------------------------------------- the engine and its server

  private static volatile Callback callback;
  private static volatile VendorCallback vendorCallback;

  /**
   * The engine's thread, with a message loop: the app makes handlers and timers on the thread it
   * is called back on.
   */
  private static final android.os.Handler engineThread = engineThread();

  private static android.os.Handler engineThread() {
    android.os.HandlerThread t = new android.os.HandlerThread("cde-engine");
    t.setDaemon(true);
    t.start();
    return new android.os.Handler(t.getLooper());
  }

  /** Runs work on the engine thread, where the engine calls the app back. */
  static void post(Runnable r) {
    engineThread.post(() -> {
      try {
        r.run();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
    });
  }

  /**
   * Posts a server answer on the engine thread's queue once the app's method that made the request
   * has returned: the app takes the ids the call gave back before the answer reaches it.
   */
  static void afterReturn(Runnable answer) {
    Thread caller = Thread.currentThread();
    StackTraceElement[] at = caller.getStackTrace();
    int app = 0;
    while (at[app].getClassName().matches("java\\.lang\\.Thread|com\\.kn\\.jni\\.CdeApi(JNI)?")) {
      app++;
    }
    StackTraceElement made = at[app];
    int depth = at.length - app;
    post(new Runnable() {
      public void run() {
        StackTraceElement[] now = caller.getStackTrace();
        StackTraceElement f = now.length >= depth ? now[now.length - depth] : null;
        if (caller != Thread.currentThread() && f != null && f.getClassName().equals(made.getClassName()) && f.getMethodName().equals(made.getMethodName())) {
          post(this);
        } else {
          answer.run();
        }
      }
    });
  }

  interface Upcall {
    void to(Callback cb);
  }

  /** Calls the registered Callback on the engine thread (dropped when none is registered). */
  static void upcall(Upcall u) {
    post(() -> {
      Callback cb = callback;
      if (cb != null) {
        u.to(cb);
      }
    });
  }

  /** A server response to a request, as KN_OnServerResponseRecievedCB carries it. */
  static void respond(KN_OPERATION_TYPE op, KN_SERVER_RESPONSE_CODE code) {
    upcall(cb -> cb.KN_OnServerResponseRecievedCB(op, code, null));
  }

  /**
   * A database change notice; data (a struct the engine owns) is freed after the upcall. A change
   * of the groups is followed by the channel list update, as the channel groups are the groups.
   */
  static void dbChanged(KN_DB_STATUS status, long data) {
    upcall(cb -> {
      try {
        cb.KN_OnGroupMgmtInfoChangeCB(status, data == 0 ? null : new SWIGTYPE_p_void(data, false));
      } finally {
        release(data);
      }
    });
    if (status == KN_DB_STATUS.KN_DB_GROUP_CREATED || status == KN_DB_STATUS.KN_DB_GROUP_MODIFIED
        || status == KN_DB_STATUS.KN_DB_GROUP_DELETED || status == KN_DB_STATUS.KN_DB_REGROUP_CHANGE) {
      dbChanged(KN_DB_STATUS.KN_DB_CHANNEL_LIST_UPDATED, 0);
    }
  }

  static short ok(long err) {
    setCell(err, KN_ERROR.KN_SUCCESS.swigValue());
    return 1;
  }

  static short fail(long err, KN_ERROR e) {
    setCell(err, e.swigValue());
    return 0;
  }

  /** Calls that reach the server need a logged-in engine. */
  static boolean offline(long err) {
    if (!engineInit) {
      fail(err, KN_ERROR.KN_CANNOT_CALL_THE_API);
      return true;
    }
    if (!loggedIn) {
      fail(err, KN_ERROR.KN_LOGGED_OUT);
      return true;
    }
    return false;
  }

  static final Object lock = new Object();

  static volatile boolean engineInit;
  static volatile boolean alarmEngineInit;
  static volatile boolean activated;
  static volatile boolean loggedIn;
  static String activationKey = "";
  /** The active feature set: no feature on until the client offers its bits (KN_MAX_CLIENT_FS_LEN of them). */
  static String clientFeatureSet = new String(new char[KN_FEATURE_SET_BITS.KN_MAX_CLIENT_FS_LEN.swigValue()]).replace('\0', '0');
  static String subscriberName = "";
  static int devLoginType = -1;
  static int autoLoginState = -1;
  static int appState = -1;
  static int tabInfo = -1;
  static int selfAvailability = -1;
  static boolean wifiOnlyClient;
  static boolean deltaChangeFlag = true;
  static boolean dynamicTonePlayMode;
  static int logToConsole;
  static int logToFile;
  static String accessToken;
  static Map<String, String> selectedProfile;
  static final List<Integer> appEvents = new ArrayList<Integer>();
  static final Map<Integer, Map<String, Object>> genericData = new HashMap<Integer, Map<String, Object>>();
  static final Map<String, Object> settingInfo = new LinkedHashMap<String, Object>();
  static final Map<String, Object> vendorTables = new HashMap<String, Object>();
  /** Subscriber configuration the operator provisioned, by KN_CONFIG_INFO_TYPE: C field to value. */
  static final Map<Integer, Map<String, Object>> provisionedConfig = new HashMap<Integer, Map<String, Object>>();

  // engine limits (this stand-in enforces them too)
  static final int MAX_GROUPS = 100;
  static final int MAX_GROUP_MEMBERS = 250;
  static final int MAX_CONTACTS = 1000;
  static final int MAX_FAVORITES = 50;
  static final int MAX_ADHOC_MEMBERS = 20;

  /** The device's own number, as the platform port reports it (the subscriber info). */
  static String selfNumber() {
    try {
      String v = com.fenmezo.jni.JNIBridge.getValueOf(3);
      if (v != null && !v.isEmpty() && !"null".equals(v)) {
        return v;
      }
    } catch (RuntimeException e) {
      // no platform port yet
    }
    return "";
  }

  static String uriOf(String number) {
    if (number == null || number.isEmpty()) {
      return "";
    }
    return number.contains(":") ? number : "tel:" + (number.startsWith("+") ? "" : "+") + number;
  }

  // ---------------------------------------------------------------- registration

  /** The engine keeps the native callback; its upcalls reach the Java object connected to it. */
  public static void setCallback(long cPtr, Callback cb) {
    Object d = director(cPtr);
    callback = d instanceof Callback ? (Callback) d : cb;
  }

  public static void delCallback() {
    callback = null;
  }

  public static void setVendorCallback(long cPtr, VendorCallback cb) {
    Object d = director(cPtr);
    vendorCallback = d instanceof VendorCallback ? (VendorCallback) d : cb;
  }

  public static void delVendorCallback() {
    vendorCallback = null;
  }

  // the default vendor tables: the platform's own implementations, recorded as provided
  static final java.util.Set<Long> providedTables = ConcurrentHashMap.newKeySet();

  public static short kn_plt_vendor_getFactoryImpls(long intf, kn_plt_platform_interface jintf, long intf1, kn_plt_audio_device_interface jintf1) {
    if (blk(intf) == null || blk(intf1) == null) {
      return 0;
    }
    providedTables.add(intf);
    providedTables.add(intf1);
    return 1;
  }

  public static short kn_plt_vendor_getHookImpls(long intf, kn_plt_vendor_hook_funcs jintf) {
    if (blk(intf) == null) {
      return 0;
    }
    providedTables.add(intf);
    return 1;
  }

  public static short kn_plt_vendor_alarm_funcs(long intf, kn_vendor_alarm_interface jintf) {
    if (blk(intf) == null) {
      return 0;
    }
    providedTables.add(intf);
    return 1;
  }

  public static short kn_plt_vendor_getKapBtImpls(long intf, kn_plt_kap_bt_interface jintf) {
    if (blk(intf) == null) {
      return 0;
    }
    providedTables.add(intf);
    return 1;
  }

  public static short VendorCallback_kn_plt_vendor_getFactoryImpls(long self, VendorCallback jself, long intf, kn_plt_platform_interface jintf, long intf1, kn_plt_audio_device_interface jintf1) {
    return kn_plt_vendor_getFactoryImpls(intf, jintf, intf1, jintf1);
  }

  public static short VendorCallback_kn_plt_vendor_getFactoryImplsSwigExplicitVendorCallback(long self, VendorCallback jself, long intf, kn_plt_platform_interface jintf, long intf1, kn_plt_audio_device_interface jintf1) {
    return kn_plt_vendor_getFactoryImpls(intf, jintf, intf1, jintf1);
  }

  public static short VendorCallback_kn_plt_vendor_getHookImpls(long self, VendorCallback jself, long intf, kn_plt_vendor_hook_funcs jintf) {
    return kn_plt_vendor_getHookImpls(intf, jintf);
  }

  public static short VendorCallback_kn_plt_vendor_getHookImplsSwigExplicitVendorCallback(long self, VendorCallback jself, long intf, kn_plt_vendor_hook_funcs jintf) {
    return kn_plt_vendor_getHookImpls(intf, jintf);
  }

  public static short VendorCallback_kn_plt_vendor_alarm_funcs(long self, VendorCallback jself, long intf, kn_vendor_alarm_interface jintf) {
    return kn_plt_vendor_alarm_funcs(intf, jintf);
  }

  public static short VendorCallback_kn_plt_vendor_alarm_funcsSwigExplicitVendorCallback(long self, VendorCallback jself, long intf, kn_vendor_alarm_interface jintf) {
    return kn_plt_vendor_alarm_funcs(intf, jintf);
  }

  public static short VendorCallback_kn_plt_vendor_getKapBtImpls(long self, VendorCallback jself, long intf, kn_plt_kap_bt_interface jintf) {
    return kn_plt_vendor_getKapBtImpls(intf, jintf);
  }

  public static short VendorCallback_kn_plt_vendor_getKapBtImplsSwigExplicitVendorCallback(long self, VendorCallback jself, long intf, kn_plt_kap_bt_interface jintf) {
    return kn_plt_vendor_getKapBtImpls(intf, jintf);
  }

  public static void kn_plt_set_log_to_console(short level) {
    logToConsole = level;
  }

  public static void kn_plt_set_log_to_file(short level) {
    logToFile = level;
  }

  /** The last platform event of each kind and id that the platform port (libcdeAndroidPort) handed on. */
  static final Map<String, Object[]> platformEvents = new ConcurrentHashMap<String, Object[]>();

  /** Called from libcdeAndroidPort for each platform event the app feeds the engine. */
  static void onPlatformEvent(String kind, int id, long data, String text, String addr, Object info) {
    platformEvents.put(kind + ":" + id, new Object[] {data, text, addr, info});
    if (info instanceof com.fenmezo.jni.NetworkDataSessionInfo) {
      com.fenmezo.jni.NetworkDataSessionInfo session = (com.fenmezo.jni.NetworkDataSessionInfo) info;
      dataSessionChanged(session.eBearerType == com.fenmezo.jni.KN_PLT_NETWORK_BEARER_TYPE.KN_PLT_NW_WIFI.swigValue(), session.eStatus);
    }
  }

  static volatile boolean dataSessionDown;
  /** The data sessions that are up, Wi-Fi's (true) and the mobile network's (false); the engine's is up while either one is. */
  static final java.util.Set<Boolean> bearersUp = ConcurrentHashMap.newKeySet();

  /**
   * A bearer's data session went down or came up: the engine reports its data session to the app,
   * down when no bearer is left up, and one that comes back after going down as reset (a new session).
   */
  static void dataSessionChanged(boolean wifi, int status) {
    if (status == com.fenmezo.jni.KN_PLT_DATA_SESSION_STATUS.KN_PLT_NW_DATA_SESSION_DOWN.swigValue()) {
      bearersUp.remove(wifi);
    } else {
      bearersUp.add(wifi);
    }
    boolean down = bearersUp.isEmpty();
    KN_DATA_SESSION_STATUS s = down ? KN_DATA_SESSION_STATUS.KN_DATA_SESSION_DOWN
        : dataSessionDown ? KN_DATA_SESSION_STATUS.KN_DATA_SESSION_RESET : KN_DATA_SESSION_STATUS.KN_DATA_SESSION_UP;
    dataSessionDown = down;
    upcall(cb -> cb.KN_OnDataSessionStatusChangeCB(s));
  }

  // ---------------------------------------------------------------- engine life cycle

  /**
   * Starts the engine: on the engine thread it gets the platform tables from the vendor callback
   * (or the defaults) and then reports KN_OnInitCompleteCB; the engine is up only when the
   * platform factory was provided.
   */
  public static short KN_InitEngine(long err) {
    post(() -> {
      VendorCallback vc = vendorCallback;
      long platform = alloc();
      long audio = alloc();
      long hooks = alloc();
      long alarms = alloc();
      long kapBt = alloc();
      short factory;
      try {
        if (vc != null) {
          factory = vc.kn_plt_vendor_getFactoryImpls(new kn_plt_platform_interface(platform, false), new kn_plt_audio_device_interface(audio, false));
          vc.kn_plt_vendor_getHookImpls(new kn_plt_vendor_hook_funcs(hooks, false));
          vc.kn_plt_vendor_alarm_funcs(new kn_vendor_alarm_interface(alarms, false));
          vc.kn_plt_vendor_getKapBtImpls(new kn_plt_kap_bt_interface(kapBt, false));
        } else {
          factory = kn_plt_vendor_getFactoryImpls(platform, null, audio, null);
          kn_plt_vendor_getHookImpls(hooks, null);
          kn_plt_vendor_alarm_funcs(alarms, null);
          kn_plt_vendor_getKapBtImpls(kapBt, null);
        }
        synchronized (lock) {
          vendorTables.put("platform", providedTables.remove(platform) ? 1 : 0);
          vendorTables.put("audio", providedTables.remove(audio) ? 1 : 0);
          vendorTables.put("hooks", providedTables.remove(hooks) ? 1 : 0);
          vendorTables.put("alarms", providedTables.remove(alarms) ? 1 : 0);
          vendorTables.put("kapBt", providedTables.remove(kapBt) ? 1 : 0);
        }
      } finally {
        release(platform);
        release(audio);
        release(hooks);
        release(alarms);
        release(kapBt);
      }
      engineInit = factory != 0;
      Callback cb = callback;
      if (cb != null) {
        // the outcome is in the error; KN_STATUS names no states the app reads
        cb.KN_OnInitCompleteCB(null, engineInit ? KN_ERROR.KN_SUCCESS : KN_ERROR.KN_FAILURE);
      }
    });
    return ok(err);
  }

  public static short KN_InitAlarmEngine(short signalingFeature, long err) {
    alarmEngineInit = signalingFeature != 0;
    return ok(err);
  }

  public static short KN_StartEngine(long err) {
    if (!engineInit) {
      return fail(err, KN_ERROR.KN_CANNOT_CALL_THE_API);
    }
    return login(err);
  }

  /** Stops the service: logs out from the server. */
  public static short KN_StopEngine(long err) {
    if (!engineInit) {
      return fail(err, KN_ERROR.KN_CANNOT_CALL_THE_API);
    }
    if (!loggedIn) {
      return fail(err, KN_ERROR.KN_LOGGED_OUT);
    }
    loggedIn = false;
    endAllCalls();
    respond(KN_OPERATION_TYPE.KN_OPTYPE_LOGOUT, KN_SERVER_RESPONSE_CODE.KN_SERV_LOGOUT_SUCCESS);
    return ok(err);
  }

  public static short KN_ShutdownEngine(long err, int reason) {
    if (!engineInit) {
      return fail(err, KN_ERROR.KN_CANNOT_CALL_THE_API);
    }
    loggedIn = false;
    engineInit = false;
    endAllCalls();
    KN_SHUTDOWN_REASON r = KN_SHUTDOWN_REASON.swigToEnum(reason);
    upcall(cb -> cb.KN_OnShutDownCompleteCB(r));
    return ok(err);
  }

  public static short KN_ReConnect(long err) {
    if (offline(err)) {
      return 0;
    }
    respond(KN_OPERATION_TYPE.KN_OPTYPE_ALL_REG_SUCCESS, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    return ok(err);
  }

  public static short KN_CurrentAppState(int state, long err) {
    appState = state;
    return ok(err);
  }

  public static short KN_TrackAppEvent(int event, long err) {
    synchronized (lock) {
      appEvents.add(event);
    }
    return ok(err);
  }

  public static short KN_SetTabInfo(int tab, long err) {
    tabInfo = tab;
    return ok(err);
  }

  public static short KN_SetDeltaChangeFlag(short isOn, long err) {
    deltaChangeFlag = isOn != 0;
    return ok(err);
  }

  public static short KN_SetDynamicTonePlayMode(short isOn, long err) {
    dynamicTonePlayMode = isOn != 0;
    return ok(err);
  }

  /**
   * The client's feature bits (a '0'/'1' string, lowest bit last). Once activated they are sent
   * to the server, which answers KN_OPTYPE_UPDATE_FEATURE_SET.
   */
  public static short KN_SetClientFeatureSet(String featureSet, long err) {
    if (featureSet == null || !featureSet.matches("[01]*")) {
      return fail(err, KN_ERROR.KN_INVALID_SIZE);
    }
    synchronized (lock) {
      clientFeatureSet = featureSet;
    }
    if (engineInit && activated) {
      respond(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_FEATURE_SET, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    }
    return ok(err);
  }

  /**
   * The bits the server grants of those the client offers. The subscriber is a push-to-talk
   * subscriber (KN_SUB_TYPE_PUBLIC), so message-only mode, which the client offers to support, is
   * not granted.
   */
  static String activeFeatureSet() {
    StringBuilder fs;
    synchronized (lock) {
      fs = new StringBuilder(clientFeatureSet);
    }
    int messageOnly = fs.length() - 1 - KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY.swigValue();
    if (messageOnly >= 0) {
      fs.setCharAt(messageOnly, '0');
    }
    return fs.toString();
  }

  public static short KN_GetActiveFeatureSet(byte[] featureSts, long featureStsSize, long err) {
    putBytes(featureSts, featureSts == null ? 0 : featureSts.length, activeFeatureSet(), featureStsSize);
    return ok(err);
  }

  public static short KN_GetEngineActiveFeatureSet(byte[] signalingFeature, long err) {
    putBytes(signalingFeature, signalingFeature == null ? 0 : signalingFeature.length, activeFeatureSet(), 0);
    return ok(err);
  }

  public static short KN_GetEngineBuildInfo(long info, KN_EngineBuildInfo jinfo, long err) {
    if (blk(info) == null) {
      return fail(err, KN_ERROR.KN_INTERNAL_ERROR);
    }
    return ok(err);
  }

  /** Subscriber configuration comes from the server: what its operator provisioned, if anything. */
  public static short KN_GetConfigInfo(int key, long value, long err) {
    if (!engineInit) {
      return fail(err, KN_ERROR.KN_CANNOT_CALL_THE_API);
    }
    Map<String, Object> config;
    synchronized (lock) {
      config = provisionedConfig.containsKey(key) ? new LinkedHashMap<String, Object>(provisionedConfig.get(key)) : null;
    }
    if (config == null) {
      return fail(err, KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE);
    }
    for (Map.Entry<String, Object> e : config.entrySet()) {
      set(value, e.getKey(), e.getValue());
    }
    return ok(err);
  }

  /** The server's operator provisions a field (C name) of the subscriber's configuration of a type. */
  public static void provisionConfigInfo(KN_CONFIG_INFO_TYPE type, String field, Object value) {
    synchronized (lock) {
      if (!provisionedConfig.containsKey(type.swigValue())) {
        provisionedConfig.put(type.swigValue(), new LinkedHashMap<String, Object>());
      }
      provisionedConfig.get(type.swigValue()).put(field, value);
    }
  }

  /** Generic data kept per data type: each argument structure's fields and what its data points to. */
  public static short KN_UpdateGenericData(int setType, int argc, long argStruct, long err) {
    Map<String, Object> values = new LinkedHashMap<String, Object>();
    long[] args = elements(argStruct, argc);
    for (int i = 0; i < args.length; i++) {
      Block b = blk(args[i]);
      if (b != null) {
        synchronized (b.f) {
          for (Map.Entry<String, Object> e : b.f.entrySet()) {
            if (!(e.getValue() instanceof Ref) && !e.getKey().equals("data")) {
              values.put(i + ":" + e.getKey(), e.getValue());
            }
          }
        }
        // what the argument points to: a value, or the texts of a string array
        long data = getLong(args[i], "data");
        List<String> texts = new ArrayList<String>();
        for (long t : elements(data, getInt(args[i], "genericStringArrayLen"))) {
          texts.add(getString(t, "pbuf"));
        }
        values.put(i + ":*", getInt(args[i], "dataType") == KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_GEN_STRING_ARRAY.swigValue() ? texts : cell(data));
      }
    }
    synchronized (lock) {
      genericData.put(setType, values);
    }
    return ok(err);
  }

  public static short KN_FetchGenericData(int getType, int argc, long argStruct, long err) {
    Map<String, Object> values;
    synchronized (lock) {
      values = genericData.get(getType);
    }
    if (values == null) {
      return fail(err, KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE);
    }
    long[] args = elements(argStruct, argc);
    for (Map.Entry<String, Object> e : values.entrySet()) {
      int i = Integer.parseInt(e.getKey().substring(0, e.getKey().indexOf(':')));
      String field = e.getKey().substring(e.getKey().indexOf(':') + 1);
      if (i >= args.length) {
        continue;
      }
      long data = getLong(args[i], "data");
      if (!field.equals("*")) {
        set(args[i], field, e.getValue());
      } else if (e.getValue() instanceof List) {
        long[] texts = elements(data, getInt(args[i], "genericStringArrayLen"));
        for (int t = 0; t < texts.length && t < ((List<?>) e.getValue()).size(); t++) {
          set(texts[t], "pbuf", ((List<?>) e.getValue()).get(t));
        }
      } else if (e.getValue() != null) {
        setCell(data, e.getValue());
      }
    }
    return ok(err);
  }

  public static short KN_SetSettingInfo(long settings, long timerVal, long err) {
    int n = length(settings);
    synchronized (lock) {
      for (long s : elements(settings, n)) {
        Block b = blk(s);
        if (b != null) {
          synchronized (b.f) {
            for (Map.Entry<String, Object> e : b.f.entrySet()) {
              if (!(e.getValue() instanceof Ref)) {
                settingInfo.put(e.getKey(), e.getValue());
              }
            }
          }
        }
      }
    }
    return ok(err);
  }

  /**
   * The generic API: fetchUserRegroupInfo answers with the regroup the server holds under the
   * request's regroupURI; any other named API, or a regroup it does not hold, gets a failure.
   */
  public static short KN_ExecuteGenericAPI(String key, long req, KN_Generic_JSON jreq, long resp, KN_Generic_JSON jresp) {
    org.json.JSONObject out = new org.json.JSONObject();
    try {
      out.put("apiName", String.valueOf(key));
      out.put("status", KN_ERROR.KN_FAILURE.swigValue());
      if ("fetchUserRegroupInfo".equals(key)) {
        String uri = new org.json.JSONObject(getString(req, "aJson")).optString("regroupURI");
        synchronized (lock) {
          Group g = groups.get(uri);
          if (g != null && isRegroup(g)) {
            org.json.JSONObject info = new org.json.JSONObject();
            info.put("regroupUri", g.id);
            info.put("ownerURI", g.owner);
            info.put("regroupType", (g.attr == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_USER_REGROUP.swigValue() ? KN_REGROUP_TYPE.KN_REGROUP_TYPE_USER : KN_REGROUP_TYPE.KN_REGROUP_TYPE_GROUP).swigValue());
            info.put("displayName", g.name);
            info.put("displayNameLang", g.displayNameLang);
            info.put("participantURIs", new org.json.JSONArray(g.members.keySet()));
            info.put("participantURICount", g.members.size());
            out.put("status", KN_ERROR.KN_SUCCESS.swigValue());
            out.put("regroupUri", g.id);
            out.put("regroupInfo", info);
          }
        }
      }
    } catch (org.json.JSONException e) {
      // the request is no JSON: it stays a failure
    }
    String s = out.toString();
    set(resp, "aJson", s);
    set(resp, "uiJsonLen", (long) s.length());
    return (short) (out.optInt("status") == KN_ERROR.KN_SUCCESS.swigValue() ? 1 : 0);
  }

  // ---------------------------------------------------------------- activation and login

  public static short KN_SetActivationKey(String key, long err) {
    if (key == null || key.isEmpty()) {
      return fail(err, KN_ERROR.KN_INVALID_SIZE);
    }
    synchronized (lock) {
      activationKey = key;
    }
    return ok(err);
  }

  /**
   * Activation request. The server activates the device with the activation key the app gave;
   * without one it cannot identify the device (that needs the carrier's network).
   */
  public static short KN_ActivateService(long err) {
    if (!engineInit) {
      return fail(err, KN_ERROR.KN_CANNOT_CALL_THE_API);
    }
    String key;
    synchronized (lock) {
      key = activationKey;
    }
    if (key.isEmpty()) {
      respond(KN_OPERATION_TYPE.KN_OPTYPE_ACTIVATION, KN_SERVER_RESPONSE_CODE.KN_SERV_ACT_HTTP_FAILED);
    } else {
      activated = true;
      respond(KN_OPERATION_TYPE.KN_OPTYPE_ACTIVATION, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
      subscriptionEnabled();
    }
    return ok(err);
  }

  /** The subscription the server enabled at activation reaches the app as a subscriber configuration change. */
  static void subscriptionEnabled() {
    upcall(cb -> {
      long status = alloc();
      long info = alloc();
      long changes = allocArray(1);
      try {
        setCell(status, KN_SUBSCRIPTION_STATUS.KN_SUBSCRIPTION_ENABLED.swigValue());
        set(info, "configInfoType", KN_SUB_CONFIG_INFO_TYPE.KN_CONFIG_INFO_TYPE_SUB_STATUS.swigValue());
        set(info, "data", status);
        setSlot(changes, 0, info);
        cb.KN_OnSubscriberConfigInfoChangeCB(new SWIGTYPE_p_p_KN_SubscriberConfigInfo(changes, false), 1);
      } finally {
        release(changes);
        release(info);
        release(status);
      }
    });
  }

  /** User authentication against the server: known only for an activated device. */
  public static short KN_AuthenticateUser(long err) {
    if (!engineInit) {
      return fail(err, KN_ERROR.KN_CANNOT_CALL_THE_API);
    }
    respond(KN_OPERATION_TYPE.KN_OPTYPE_USER_AUTHENTICATION_RESPONSE, activated
        ? KN_SERVER_RESPONSE_CODE.KN_SER_USER_AUTHENTICATION_SUCCESS : KN_SERVER_RESPONSE_CODE.KN_SER_USER_AUTHENTICATION_FAILED);
    return ok(err);
  }

  public static short KN_DeviceIdentification(long err) {
    if (!engineInit) {
      return fail(err, KN_ERROR.KN_CANNOT_CALL_THE_API);
    }
    respond(KN_OPERATION_TYPE.KN_OPTYPE_DEV_IDENTIFICATION_RESPONSE, activated
        ? KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS : KN_SERVER_RESPONSE_CODE.KN_SERV_AUTH_FAILED);
    return ok(err);
  }

  public static short KN_Login(long err) {
    if (!engineInit) {
      return fail(err, KN_ERROR.KN_CANNOT_CALL_THE_API);
    }
    return login(err);
  }

  /**
   * Login: an activated device is registered (login success, then all registrations done and
   * the self presence, then the syncs of its contacts and groups and its channel list); the server
   * refuses one that is not activated.
   */
  static short login(long err) {
    if (!activated) {
      respond(KN_OPERATION_TYPE.KN_OPTYPE_LOGIN, KN_SERVER_RESPONSE_CODE.KN_SERV_LOGIN_AUTH_FAILED);
      return ok(err);
    }
    loggedIn = true;
    if (selfAvailability < 0) {
      selfAvailability = KN_AVAILABILITY_STATUS.KN_AVAILABLE.swigValue();
    }
    respond(KN_OPERATION_TYPE.KN_OPTYPE_LOGIN, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    respond(KN_OPERATION_TYPE.KN_OPTYPE_ALL_REG_SUCCESS, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    // the signalling transport to the server is up
    respond(KN_OPERATION_TYPE.KN_OPTYPE_TRANSPORT, KN_SERVER_RESPONSE_CODE.KN_SERV_TRANSPORT_SUCCESS);
    selfPresenceChanged();
    // it delivers the subscriber's contacts, then its groups, each reported as a sync
    for (int i = 0; i < 2; i++) {
      upcall(cb -> cb.KN_OnSyncStatusChangeCB(KN_SYNC_STATUS.KN_SYNC_BEGUN, null));
      upcall(cb -> cb.KN_OnSyncStatusChangeCB(KN_SYNC_STATUS.KN_SYNC_ENDED, null));
    }
    dbChanged(KN_DB_STATUS.KN_DB_CHANNEL_LIST_UPDATED, 0);
    return ok(err);
  }

  public static short KN_GetDeviceActState(long state, long err) {
    if (!engineInit) {
      return fail(err, KN_ERROR.KN_CANNOT_CALL_THE_API);
    }
    setCell(state, (activated ? KN_DEV_ACT_STATE.KN_DEV_STATE_ACTIVATED : KN_DEV_ACT_STATE.KN_DEV_STATE_NOT_ACTIVATED).swigValue());
    return ok(err);
  }

  public static short KN_GetSubscriptionStatus(long status, long err) {
    if (!engineInit) {
      return fail(err, KN_ERROR.KN_CANNOT_CALL_THE_API);
    }
    setCell(status, (activated ? KN_SUBSCRIPTION_STATUS.KN_SUBSCRIPTION_ENABLED : KN_SUBSCRIPTION_STATUS.KN_SUBSCRIPTION_NOT_CONFIGURED).swigValue());
    return ok(err);
  }

  /** The subscription type is the server's; none is known before activation. */
  public static short KN_GetSubscriptionType(long type, long err) {
    if (!activated) {
      return fail(err, KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE);
    }
    setCell(type, KN_SUBSCRIPTION_TYPE.KN_SUB_TYPE_PUBLIC.swigValue());
    return ok(err);
  }

  public static short KN_SetDeviceLoginType(int type, long err) {
    devLoginType = type;
    return ok(err);
  }

  public static short KN_GetDeviceLoginType(long type, long err) {
    if (devLoginType < 0) {
      setCell(type, KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_INVALID.swigValue());
    } else {
      setCell(type, devLoginType);
    }
    return ok(err);
  }

  public static short KN_SetAutoLoginState(int state, long err) {
    autoLoginState = state;
    return ok(err);
  }

  public static short KN_GetAutoLoginState(long state, long err) {
    setCell(state, autoLoginState < 0 ? KN_AUTOLOGIN_STATE.KN_AUTOLOGIN_STATE_DISABLED.swigValue() : autoLoginState);
    return ok(err);
  }

  public static short KN_GetClientType(long type, long err) {
    setCell(type, (wifiOnlyClient ? KN_CLIENT_TYPE.KN_WIFI_ONLY_CLIENT : KN_CLIENT_TYPE.KN_HANDSET_CLIENT).swigValue());
    return ok(err);
  }

  public static short KN_SetWifiOnlyClient(long err) {
    wifiOnlyClient = true;
    return ok(err);
  }

  /** On or off the home carrier: a Wi-Fi-only client is off the carrier's network. */
  public static short KN_GetCarrierType(long type, long err) {
    setCell(type, (wifiOnlyClient ? KN_CARRIER_TYPE.KN_OFF_CARRIER : KN_CARRIER_TYPE.KN_ON_CARRIER).swigValue());
    return ok(err);
  }

  public static short KN_DetectSIMsCarrierType(long list, KN_SimNwkCarrier_Info_List jlist, long err) {
    return ok(err);
  }

  /** The bearer in use, as the platform port reports it: Wi-Fi, or else the network type. */
  public static short KN_GetActiveBearerType(long type, long err) {
    KN_BEARER_TYPE t = KN_BEARER_TYPE.KN_NETWORK_BEARER_INVALID;
    try {
      com.fenmezo.platform.DroidApiManager d = com.fenmezo.platform.DroidApiManager.getInstance();
      String v = com.fenmezo.jni.JNIBridge.getValueOf(6);
      String[] parts = v == null ? new String[0] : v.split(";", -1);
      if (d != null && d.isWifiUp()) {
        t = KN_BEARER_TYPE.KN_NETWORK_BEARER_WIFI;
      } else if (parts.length > 3 && !parts[3].isEmpty() && !"null".equals(parts[3])) {
        t = KN_BEARER_TYPE.KN_NETWORK_BEARER_OTHERS;
      }
    } catch (RuntimeException e) {
      // no platform port yet
    }
    setCell(type, t.swigValue());
    return ok(err);
  }

  public static short KN_SetTokenInfo(long info, KN_TokenInfo jinfo, long err) {
    String token = getString(info, "pToken");
    if (token.isEmpty()) {
      return fail(err, KN_ERROR.KN_INVALID_SIZE);
    }
    synchronized (lock) {
      if (token.equals(accessToken)) {
        return fail(err, KN_ERROR.KN_TOKEN_ALREADY_PROCESSED);
      }
      accessToken = token;
    }
    return ok(err);
  }

  /** The subscriber's profiles the server's operator provisioned (provisionUserProfile), in order. */
  static final List<Map<String, String>> userProfiles = new ArrayList<Map<String, String>>();

  /** The server's operator provisions a profile of the subscriber: its name, index and whether it is the default. */
  public static void provisionUserProfile(String name, String index, boolean isDefault) {
    Map<String, String> p = new HashMap<String, String>();
    p.put("profileName", name);
    p.put("profileIndex", index);
    p.put("isDefault", isDefault ? "1" : "0");
    synchronized (lock) {
      userProfiles.add(p);
    }
  }

  /** The server answers with the profiles provisioned for the subscriber, the one selected by name marked. */
  public static short KN_FetchUserProfiles(long err) {
    if (offline(err)) {
      return 0;
    }
    List<Map<String, String>> all;
    String selected;
    synchronized (lock) {
      all = new ArrayList<Map<String, String>>(userProfiles);
      selected = selectedProfile == null ? null : selectedProfile.get("profileName");
    }
    upcall(cb -> {
      long list = alloc();
      long array = allocArray(all.size());
      List<Long> profiles = new ArrayList<Long>();
      try {
        for (int i = 0; i < all.size(); i++) {
          long profile = alloc();
          profiles.add(profile);
          set(profile, "profileName", all.get(i).get("profileName"));
          set(profile, "profileIndex", all.get(i).get("profileIndex"));
          set(profile, "isDefault", Short.valueOf(all.get(i).get("isDefault")));
          set(profile, "isSelected", (short) (all.get(i).get("profileName").equals(selected) ? 1 : 0));
          setSlot(array, i, profile);
        }
        set(list, "numberOfProfiles", (long) all.size());
        set(list, "userProfiles", array);
        cb.KN_OnServerResponseRecievedCB(KN_OPERATION_TYPE.KN_OPTYPE_USER_PROFILE_LIST_FETCH_REQUEST, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS, new SWIGTYPE_p_void(list, false));
      } finally {
        for (long profile : profiles) {
          release(profile);
        }
        release(array);
        release(list);
      }
    });
    return ok(err);
  }

  public static short KN_SetSelectedProfile(long profile, KN_UserProfile jprofile, long err) {
    if (blk(profile) == null) {
      return fail(err, KN_ERROR.KN_INVALID_MEMBER);
    }
    Map<String, String> p = new HashMap<String, String>();
    p.put("profileName", getString(profile, "profileName"));
    p.put("profileIndex", getString(profile, "profileIndex"));
    p.put("isDefault", String.valueOf(getShort(profile, "isDefault")));
    synchronized (lock) {
      selectedProfile = p;
    }
    respond(KN_OPERATION_TYPE.KN_OPTYPE_USER_PROFILE_FETCH_REQUEST, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    selectedProfileFetched(p);
    return ok(err);
  }

  /** The server's selected profile reaches the app as a subscriber configuration change. */
  static void selectedProfileFetched(Map<String, String> selected) {
    upcall(cb -> {
      long profile = alloc();
      long info = alloc();
      long changes = allocArray(1);
      try {
        set(profile, "profileName", selected.get("profileName"));
        set(profile, "profileIndex", selected.get("profileIndex"));
        set(profile, "isDefault", Short.valueOf(selected.get("isDefault")));
        set(profile, "isSelected", (short) 1);
        set(info, "configInfoType", KN_SUB_CONFIG_INFO_TYPE.KN_CONFIG_INFO_SELECTED_USER_PROFILE_FETCHED.swigValue());
        set(info, "data", profile);
        setSlot(changes, 0, info);
        cb.KN_OnSubscriberConfigInfoChangeCB(new SWIGTYPE_p_p_KN_SubscriberConfigInfo(changes, false), 1);
      } finally {
        release(changes);
        release(info);
        release(profile);
      }
    });
  }

  public static short KN_GetSelectedProfile(long profile, KN_UserProfile jprofile, long err) {
    Map<String, String> p;
    synchronized (lock) {
      p = selectedProfile;
    }
    if (p == null) {
      return fail(err, KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE);
    }
    set(profile, "profileName", p.get("profileName"));
    set(profile, "profileIndex", p.get("profileIndex"));
    set(profile, "isSelected", (short) 1);
    return ok(err);
  }

  public static short KN_CancelUserProfileSelection(long err) {
    synchronized (lock) {
      selectedProfile = null;
    }
    return ok(err);
  }

  // ---------------------------------------------------------------- the subscriber

  public static short KN_GetSelfMobileNumber(byte[] mobileNumber, long sizeUsed, long err) {
    String n = selfNumber();
    if (n.isEmpty()) {
      return fail(err, KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE);
    }
    putBytes(mobileNumber, mobileNumber == null ? 0 : mobileNumber.length, n, sizeUsed);
    return ok(err);
  }

  public static short KN_GetProfileMDN(byte[] mdn, long sizeUsed, long err) {
    return KN_GetSelfMobileNumber(mdn, sizeUsed, err);
  }

  /** The KUID prefix: the scheme part of the subscriber's URI. */
  public static short KN_GetKUIDPrefix(byte[] prefix, long len, long err) {
    String uri = uriOf(selfNumber());
    if (uri.isEmpty()) {
      return fail(err, KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE);
    }
    putBytes(prefix, prefix == null ? 0 : prefix.length, uri.substring(0, uri.indexOf(':') + 1), len);
    return ok(err);
  }

  public static short KN_SetSubscriberName(String name, long err) {
    if (offline(err)) {
      return 0;
    }
    synchronized (lock) {
      subscriberName = name == null ? "" : name;
    }
    respond(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_SUBSCRIBER_NAME, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    dbChanged(KN_DB_STATUS.KN_DB_SUBSCRIBER_NAME_UPDATED, 0);
    return ok(err);
  }

  public static short KN_GetSubscriberName(byte[] userName, int size, long sizeUsed, long err) {
    String n;
    synchronized (lock) {
      n = subscriberName;
    }
    putBytes(userName, size, n, sizeUsed);
    return ok(err);
  }

  /** 1 when the server blocks the subscriber from changing their own name: it does not. */
  public static short KN_GetSelfNameBlockingStatus(long err) {
    ok(err);
    return 0;
  }

  /** The dial plan parts (country code, international and national prefixes) of the own number. */
  public static short KN_GetCDEDialPlan(byte[] cc, int ccSize, long ccLen, byte[] idc, int idcSize, long idcLen, byte[] ndc, int ndcSize, long ndcLen, long err) {
    String n = selfNumber();
    String country = "";
    if (n.startsWith("+")) {
      String digits = n.substring(1).replaceAll("[^0-9]", "");
      country = digits.startsWith("1") ? "1" : digits.length() > 2 ? digits.substring(0, 2) : digits;
    }
    putBytes(cc, ccSize, country, ccLen);
    putBytes(idc, idcSize, country.isEmpty() ? "" : "+", idcLen);
    putBytes(ndc, ndcSize, "", ndcLen);
    return ok(err);
  }

  /**
   * Formats a number for dialling: the subscriber URI of its digits in international form
   * (tel:+digits), the form the engine's addresses have (callers drop the "tel:+" prefix).
   */
  public static short KN_Format_PhoneNumber(String number, int context, byte[] formatInfo, int infoSize, long phoneDigit, long err) {
    if (number == null || number.replaceAll("[^0-9]", "").isEmpty()) {
      return fail(err, KN_ERROR.KN_INVALID_NUMBER_SIZE);
    }
    String f = "tel:+" + number.replaceAll("[^0-9]", "");
    int n = putBytes(formatInfo, infoSize, f, 0);
    setCell(phoneDigit, n);
    return ok(err);
  }

  // ---------------------------------------------------------------- presence

  static void selfPresenceChanged() {
    long p = alloc();
    setCell(p, selfPresence().swigValue());
    upcall(cb -> {
      try {
        cb.KN_OnSelfPresenceChangeCB(new SWIGTYPE_p_KN_PRESENCE_STATUS(p, false));
      } finally {
        release(p);
      }
    });
  }

  static KN_PRESENCE_STATUS selfPresence() {
    if (!loggedIn) {
      return KN_PRESENCE_STATUS.KN_ICON_OFFLINE;
    }
    return selfAvailability == KN_AVAILABILITY_STATUS.KN_DND.swigValue() ? KN_PRESENCE_STATUS.KN_ICON_DND : KN_PRESENCE_STATUS.KN_ICON_AVAILABLE;
  }

  public static short KN_SetSubscriberAvailabilityStatus(int status, long err) {
    if (offline(err)) {
      return 0;
    }
    selfAvailability = status;
    respond(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_SELF_PRESENCE, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    selfPresenceChanged();
    return ok(err);
  }

  public static short KN_GetSubscriberPresenceStatus(long out, long err) {
    setCell(out, selfPresence().swigValue());
    return ok(err);
  }

  static int privacyOptStatus = -1;

  public static short KN_SendPrivacyOptStatus(int status, long err) {
    if (offline(err)) {
      return 0;
    }
    privacyOptStatus = status;
    respond(KN_OPERATION_TYPE.KN_OPTYPE_SEND_PRIVACY_OPT_STATUS, KN_SERVER_RESPONSE_CODE.KN_SERV_PRIV_OPT_IN_STATUS_SUCCESS);
    return ok(err);
  }

  // ---------------------------------------------------------------- contacts and groups

  static final class Member {
    String uri = "";
    String name = "";
    String phone = "";
    String dtmf = "";
    int targetUserService = -1;
    int discreteListening = -1;
  }

  static final class Group {
    String id;
    String name = "";
    int type;
    int attr;
    String owner = "";
    String displayNameLang = "";
    final LinkedHashMap<String, Member> members = new LinkedHashMap<String, Member>();
    int selectedFreq = -1;
  }

  /** The subscriber's personal contact list; its members are the contacts. */
  static final LinkedHashMap<String, Member> contacts = new LinkedHashMap<String, Member>();
  static final LinkedHashMap<String, Group> groups = new LinkedHashMap<String, Group>();
  /** Favourite entries: entry id to KN_FAVORITE_TYPE value. */
  static final LinkedHashMap<String, Integer> favorites = new LinkedHashMap<String, Integer>();
  static long nextGroupNumber = 1;

  /** A member from a KN_MemberIdentity: the URI is made from the number when none is given. */
  static Member memberOf(long identity) {
    Member m = new Member();
    m.name = getString(identity, "name");
    m.phone = getString(identity, "phoneNumber");
    m.dtmf = getString(identity, "dtmf");
    m.uri = getString(identity, "uri");
    if (m.uri.isEmpty()) {
      m.uri = uriOf(m.phone);
    }
    if (m.phone.isEmpty() && m.uri.contains(":")) {
      m.phone = m.uri.substring(m.uri.indexOf(':') + 1);
    }
    return m;
  }

  static void fillIdentity(long identity, Member m) {
    set(identity, "name", m.name);
    set(identity, "phoneNumber", m.phone);
    set(identity, "uri", m.uri);
    set(identity, "dtmf", m.dtmf);
  }

  static Member findMember(Map<String, Member> list, String id) {
    if (id == null) {
      return null;
    }
    Member m = list.get(id);
    if (m != null) {
      return m;
    }
    for (Member c : list.values()) {
      if (id.equals(c.phone) || id.equals(c.uri.substring(c.uri.indexOf(':') + 1))) {
        return c;
      }
    }
    return null;
  }

  /** The member list a group id names: a group's, or else the personal contact list. */
  static Map<String, Member> listOf(String groupId) {
    Group g = groups.get(groupId);
    return g != null ? g.members : contacts;
  }

  /** Presence that a subscriber's server side set (subscriberPresence, incomingCall), by URI. */
  static final Map<String, Integer> serverPresence = new HashMap<String, Integer>();

  /**
   * A subscriber's presence: what its server side set, else registered (available) when the
   * server holds it (a contact or a group member), else offline.
   */
  static int presenceOf(String id) {
    String uri = uriOf(id);
    String self = uriOf(selfNumber());
    if (!self.isEmpty() && self.equals(uri)) {
      return selfPresence().swigValue();
    }
    synchronized (lock) {
      if (serverPresence.containsKey(uri)) {
        return serverPresence.get(uri);
      }
      Member m = findMember(contacts, id);
      for (Group g : groups.values()) {
        m = m != null ? m : findMember(g.members, id);
      }
      if (m != null && serverPresence.containsKey(m.uri)) {
        return serverPresence.get(m.uri);
      }
      return (m != null ? KN_PRESENCE_STATUS.KN_ICON_AVAILABLE : KN_PRESENCE_STATUS.KN_ICON_OFFLINE).swigValue();
    }
  }

  /** Whether a call, alert or message reaches the subscriber: it is neither offline nor unreachable. */
  static boolean reachable(String id) {
    int p = presenceOf(id);
    return p != KN_PRESENCE_STATUS.KN_ICON_OFFLINE.swigValue() && p != KN_PRESENCE_STATUS.KN_ICON_UNREACHABLE.swigValue();
  }

  /**
   * The server side of another subscriber sets its presence: the server keeps it and pushes it to
   * this client (a contact presence change).
   */
  public static void subscriberPresence(String uri, KN_PRESENCE_STATUS status) {
    synchronized (lock) {
      serverPresence.put(uriOf(uri), status.swigValue());
    }
    long list = alloc();
    long entries = allocArray(1);
    long entry = alloc();
    set(entry, "uri", uriOf(uri));
    set(entry, "presenceStatus", status.swigValue());
    setSlot(entries, 0, entry);
    set(list, "count", 1L);
    set(list, "presentityList", entries);
    set(list, "defaultPresenceStatus", KN_PRESENCE_STATUS.KN_ICON_OFFLINE.swigValue());
    upcall(cb -> {
      try {
        cb.KN_OnGroupMgmtInfoChangeCB(KN_DB_STATUS.KN_DB_CONTACT_PRESENCE_CHANGE, new SWIGTYPE_p_void(list, false));
      } finally {
        release(entry);
        release(entries);
        release(list);
      }
    });
  }

  static void fillMemberInfo(long info, Member m) {
    fillIdentity(getStruct(info, "memberIdentity"), m);
    set(info, "membericontype", presenceOf(m.uri));
    set(info, "membertype", KN_MEMBER_TYPE.KN_MEMBER_TYPE_PUBLIC.swigValue());
    set(info, "mPrivilege", KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_NORMAL.swigValue());
    set(info, "clientType", KN_CLIENT_TYPE.KN_HANDSET_CLIENT.swigValue());
    set(info, "isFavorite", (short) (favorites.containsKey(m.uri) ? 1 : 0));
    set(info, "isServiceEnabled", (short) (m.targetUserService == KN_SUPPL_SERVICE_STATE.KN_SUPPL_SERVICE_STATE_DISABLED.swigValue() ? 0 : 1));
    set(info, "isDiscreteListeningEnabled", (short) (m.discreteListening == KN_SUPPL_SERVICE_STATE.KN_SUPPL_SERVICE_STATE_ENABLED.swigValue() ? 1 : 0));
    set(info, "isPBXContact", (short) (m.dtmf.isEmpty() ? 0 : 1));
  }

  public static short KN_AddMembers(String groupId, int count, long members, long err) {
    if (offline(err)) {
      return 0;
    }
    long[] ids = elements(members, count);
    if (count <= 0 || ids.length < count) {
      return fail(err, KN_ERROR.KN_INVALID_COUNT);
    }
    String self = uriOf(selfNumber());
    boolean group;
    synchronized (lock) {
      Map<String, Member> list = listOf(groupId);
      group = list != contacts;
      int limit = group ? MAX_GROUP_MEMBERS : MAX_CONTACTS;
      List<Member> add = new ArrayList<Member>();
      for (long id : ids) {
        Member m = memberOf(id);
        if (m.uri.isEmpty()) {
          return fail(err, KN_ERROR.KN_INVALID_MEMBER);
        }
        if (m.uri.equals(self)) {
          return fail(err, KN_ERROR.KN_CANNOT_ADD_SELF_URI);
        }
        if (list.containsKey(m.uri)) {
          return fail(err, KN_ERROR.KN_MEMBER_ALREADY_EXISTS);
        }
        add.add(m);
      }
      if (list.size() + add.size() > limit) {
        return fail(err, group ? KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED : KN_ERROR.KN_INVALID_COUNT);
      }
      for (int i = 0; i < add.size(); i++) {
        list.put(add.get(i).uri, add.get(i));
        fillIdentity(ids[i], add.get(i));
      }
    }
    if (group) {
      respond(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_GROUP, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
      dbChanged(KN_DB_STATUS.KN_DB_GROUP_MODIFIED, 0);
    } else {
      // the app reads the added identities back before the server's answer reaches it
      afterRoundTrip(() -> {
        respond(KN_OPERATION_TYPE.KN_OPTYPE_ADD_CONTACT, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
        dbChanged(KN_DB_STATUS.KN_DB_CONTACT_ADDED, 0);
      });
    }
    return ok(err);
  }

  private static final java.util.concurrent.ScheduledExecutorService server = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "cde-server");
    t.setDaemon(true);
    return t;
  });

  /** Runs the server's answer to a request a network round trip (200 ms) after the request went out. */
  static void afterRoundTrip(Runnable answer) {
    server.schedule(answer, 200, java.util.concurrent.TimeUnit.MILLISECONDS);
  }

  public static short KN_DeleteMembers(String groupId, int count, String[] memberIds, long err) {
    if (offline(err)) {
      return 0;
    }
    boolean group;
    synchronized (lock) {
      Map<String, Member> list = listOf(groupId);
      group = list != contacts;
      List<String> gone = new ArrayList<String>();
      for (String id : strings(memberIds, count)) {
        Member m = findMember(list, id);
        if (m == null) {
          return fail(err, KN_ERROR.KN_MEMBER_NOT_EXISTS);
        }
        gone.add(m.uri);
      }
      for (String uri : gone) {
        list.remove(uri);
        if (!group) {
          favorites.remove(uri);
        }
      }
    }
    if (group) {
      respond(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_GROUP, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
      dbChanged(KN_DB_STATUS.KN_DB_GROUP_MODIFIED, 0);
    } else {
      respond(KN_OPERATION_TYPE.KN_OPTYPE_DELETE_CONTACT, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
      dbChanged(KN_DB_STATUS.KN_DB_CONTACT_DELETED, 0);
    }
    return ok(err);
  }

  public static short KN_SetMemberName(String groupId, String memberId, String name, long err) {
    if (offline(err)) {
      return 0;
    }
    boolean group;
    synchronized (lock) {
      Map<String, Member> list = listOf(groupId);
      group = list != contacts;
      Member m = findMember(list, memberId);
      if (m == null) {
        return fail(err, KN_ERROR.KN_MEMBER_NOT_EXISTS);
      }
      m.name = name == null ? "" : name;
    }
    if (group) {
      respond(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_MEMBER_NAME, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
      dbChanged(KN_DB_STATUS.KN_DB_MEMBER_NAME_CHANGED, 0);
    } else {
      respond(KN_OPERATION_TYPE.KN_OPTYPE_RENAME_CONTACT, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
      dbChanged(KN_DB_STATUS.KN_DB_CONTACT_RENAMED, 0);
    }
    return ok(err);
  }

  public static short KN_UpdateMember(String groupId, long member, KN_MemberIdentity jmember, long err) {
    if (offline(err)) {
      return 0;
    }
    Member u = memberOf(member);
    synchronized (lock) {
      Member m = findMember(listOf(groupId), u.uri.isEmpty() ? u.phone : u.uri);
      if (m == null) {
        return fail(err, KN_ERROR.KN_MEMBER_NOT_EXISTS);
      }
      m.name = u.name;
      m.dtmf = u.dtmf;
    }
    dbChanged(KN_DB_STATUS.KN_DB_CONTACT_UPDATED, 0);
    return ok(err);
  }

  public static short KN_GetMemberInfo(String groupId, String memberId, long info, KN_MemberInfo jinfo, long err) {
    synchronized (lock) {
      Member m = findMember(listOf(groupId), memberId);
      if (m == null) {
        m = findMember(contacts, memberId);
      }
      if (m == null) {
        return fail(err, KN_ERROR.KN_MEMBER_NOT_EXISTS);
      }
      fillMemberInfo(info, m);
    }
    return ok(err);
  }

  public static short KN_GetMemberName(String groupId, String memberId, short limit, byte[] name, long sizeUsed, long err) {
    synchronized (lock) {
      Member m = findMember(listOf(groupId), memberId);
      if (m == null) {
        return fail(err, KN_ERROR.KN_MEMBER_NOT_EXISTS);
      }
      putBytes(name, limit, m.name, sizeUsed);
    }
    return ok(err);
  }

  public static short KN_GetMemberPresenceStatus(String memberId, long presence, long err) {
    synchronized (lock) {
      Member m = findMember(contacts, memberId);
      if (m == null) {
        return fail(err, KN_ERROR.KN_MEMBER_NOT_EXISTS);
      }
      setCell(presence, presenceOf(m.uri));
    }
    return ok(err);
  }

  public static short KN_GetNumOfContactMembers(long count, long err) {
    synchronized (lock) {
      setCell(count, contacts.size());
    }
    return ok(err);
  }

  /** The contacts with a given service state (PBX contacts for a non-zero type). */
  public static short KN_GetNumOfContactByType(long serviceType, long count, long err) {
    int type = cellInt(serviceType);
    int n = 0;
    synchronized (lock) {
      for (Member m : contacts.values()) {
        if ((type != 0) == !m.dtmf.isEmpty()) {
          n++;
        }
      }
    }
    setCell(count, n);
    return ok(err);
  }

  public static short KN_GetMaxNumOfContacts(long max, long err) {
    setCell(max, MAX_CONTACTS);
    return ok(err);
  }

  public static short KN_GetAllContactsInfo(int count, long infos, long err) {
    synchronized (lock) {
      long[] out = elements(infos, count);
      int i = 0;
      for (Member m : contacts.values()) {
        if (i >= out.length) {
          break;
        }
        fillMemberInfo(out[i++], m);
      }
    }
    return ok(err);
  }

  public static short KN_GetIdOfContactGroup(int sizeToFill, String groupId, long size, long err) {
    // the personal contact list has no group id of its own on this server
    setCell(size, 0);
    return ok(err);
  }

  public static short KN_SetTargetUserServiceState(String uuid, int state, long err) {
    return setMemberService(uuid, err, m -> m.targetUserService = state, KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_TARGET_USER_SERVICE_STATE);
  }

  /** A contact's supplementary-service state: kept on the member, then confirmed by the server. */
  private static short setMemberService(String uuid, long err, java.util.function.Consumer<Member> change, KN_OPERATION_TYPE op) {
    if (offline(err)) {
      return 0;
    }
    long who = alloc();
    synchronized (lock) {
      Member m = findMember(contacts, uuid);
      if (m == null) {
        release(who);
        return fail(err, KN_ERROR.KN_MEMBER_NOT_EXISTS);
      }
      change.accept(m);
      fillIdentity(who, m);
    }
    upcall(cb -> {
      try {
        cb.KN_OnServerResponseRecievedCB(op, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS, new SWIGTYPE_p_void(who, false));
      } finally {
        release(who);
      }
    });
    return ok(err);
  }

  public static short KN_GetTargetUserServiceState(String uuid, long state, long err) {
    synchronized (lock) {
      Member m = findMember(contacts, uuid);
      if (m == null) {
        return fail(err, KN_ERROR.KN_MEMBER_NOT_EXISTS);
      }
      setCell(state, m.targetUserService < 0 ? KN_SUPPL_SERVICE_STATE.KN_SUPPL_SERVICE_STATE_ENABLED.swigValue() : m.targetUserService);
    }
    return ok(err);
  }

  public static short KN_SetDiscreteListeningState(String uuid, int state, long err) {
    return setMemberService(uuid, err, m -> m.discreteListening = state, KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_DISCRETE_LISTENING_STATE);
  }

  public static short KN_GetDiscreteListeningServiceState(String uuid, long state, long err) {
    synchronized (lock) {
      Member m = findMember(contacts, uuid);
      if (m == null) {
        return fail(err, KN_ERROR.KN_MEMBER_NOT_EXISTS);
      }
      setCell(state, m.discreteListening < 0 ? KN_SUPPL_SERVICE_STATE.KN_SUPPL_SERVICE_STATE_DISABLED.swigValue() : m.discreteListening);
    }
    return ok(err);
  }

  // favourites

  /** A favourite's key: a group id, or the URI of the contact an id (URI or number) names. */
  static String favoriteKey(String id) {
    Member m = groups.containsKey(id) ? null : findMember(contacts, id);
    return m != null ? m.uri : id;
  }

  public static short KN_AddToFavorites(long entry, KN_FavoriteEntry jentry, long err) {
    String given = getString(entry, "entryId");
    int type = getInt(entry, "entryType");
    synchronized (lock) {
      String id = favoriteKey(given);
      if (id.isEmpty() || (!groups.containsKey(id) && findMember(contacts, id) == null)) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      if (favorites.containsKey(id)) {
        return fail(err, KN_ERROR.KN_SQLITE_DB_ENTRY_EXIST);
      }
      int same = 0;
      for (int t : favorites.values()) {
        if (t == type) {
          same++;
        }
      }
      if (same >= MAX_FAVORITES) {
        return fail(err, type == KN_FAVORITE_TYPE.KN_FAVORITE_TYPE_GROUP.swigValue()
            ? KN_ERROR.KN_MAX_FAVORITE_GROUP_REACHED : KN_ERROR.KN_MAX_FAVORITE_CONTACT_REACHED);
      }
      favorites.put(id, type);
    }
    return ok(err);
  }

  public static short KN_RemoveFromFavorites(String id, long err) {
    synchronized (lock) {
      if (id == null || favorites.remove(favoriteKey(id)) == null) {
        return fail(err, KN_ERROR.KN_MEMBER_NOT_EXISTS);
      }
    }
    return ok(err);
  }

  public static short KN_IsFavorite(String id, long err) {
    ok(err);
    synchronized (lock) {
      return (short) (id != null && favorites.containsKey(favoriteKey(id)) ? 1 : 0);
    }
  }

  public static short KN_GetFavoritesCount(int type, long count, long err) {
    setCell(count, favoritesOf(type).size());
    return ok(err);
  }

  public static short KN_GetAllFavoritesInfo(int type, int count, long entries, long err) {
    List<Map.Entry<String, Integer>> list = favoritesOf(type);
    long[] out = elements(entries, count);
    for (int i = 0; i < out.length && i < list.size(); i++) {
      set(out[i], "entryId", list.get(i).getKey());
      set(out[i], "entryType", list.get(i).getValue());
    }
    return ok(err);
  }

  /** Favourites by KN_FAVORITE_FILTER: 0 all, else those of type filter - 1. */
  static List<Map.Entry<String, Integer>> favoritesOf(int filter) {
    List<Map.Entry<String, Integer>> out = new ArrayList<Map.Entry<String, Integer>>();
    synchronized (lock) {
      for (Map.Entry<String, Integer> e : favorites.entrySet()) {
        if (filter == 0 || e.getValue() == filter - 1) {
          out.add(new java.util.AbstractMap.SimpleEntry<String, Integer>(e));
        }
      }
    }
    return out;
  }

  public static short KN_GetMaxFavoriteCount(int type, long max, long err) {
    setCell(max, MAX_FAVORITES);
    return ok(err);
  }

  // groups

  static boolean matches(Group g, int filter) {
    if (filter == KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_CORPORATE_PRE_ARRANGED.swigValue()) {
      return g.type == KN_GRP_TYPE.KN_CORPORATE_PRE_ARRANGED_GROUP.swigValue();
    }
    if (filter == KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_PRE_ARRANGED.swigValue()) {
      return g.type == KN_GRP_TYPE.KN_SELF_CREATED_PRE_ARRANGED_GROUP.swigValue();
    }
    return true;
  }

  static boolean isRegroup(Group g) {
    return g.attr == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_USER_REGROUP.swigValue() || g.attr == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_GROUP_REGROUP.swigValue();
  }

  static void fillGroupInfo(long info, Group g) {
    set(info, "groupId", g.id);
    set(info, "groupName", g.name);
    set(info, "groupType", g.type);
    set(info, "attrType", g.attr);
    set(info, "totalGroupMembers", (short) g.members.size());
    int available = 0;
    for (Member m : g.members.values()) {
      if (presenceOf(m.uri) != KN_PRESENCE_STATUS.KN_ICON_OFFLINE.swigValue()) {
        available++;
      }
    }
    set(info, "availableMembers", (short) available);
    set(info, "memberDetailsListCount", g.members.size());
    set(info, "isFavorite", (short) (favorites.containsKey(g.id) ? 1 : 0));
    set(info, "ABDGOwnerUri", g.owner);
    set(info, "displayNameLang", g.displayNameLang);
    set(info, "MCXGroupValue", 0);
  }

  static String newGroupId(String prefix) {
    String self = selfNumber().replaceAll("[^0-9]", "");
    return prefix + (self.isEmpty() ? "" : self + "-") + (nextGroupNumber++);
  }

  public static short KN_CreateGroup(int type, String name, int memberCount, long members, byte[] grpId, long grpIdSize, long err) {
    if (offline(err)) {
      return 0;
    }
    if (memberCount < 0 || memberCount > MAX_GROUP_MEMBERS) {
      return fail(err, KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED);
    }
    long[] ids = elements(members, memberCount);
    if (ids.length < memberCount) {
      return fail(err, KN_ERROR.KN_INVALID_COUNT);
    }
    Group g = new Group();
    synchronized (lock) {
      int own = 0;
      for (Group o : groups.values()) {
        if (o.type == type) {
          own++;
        }
        if (o.type == type && o.name.equals(name) && !isRegroup(o)) {
          return fail(err, KN_ERROR.KN_GROUP_ALREADY_EXISTS);
        }
      }
      if (own >= MAX_GROUPS) {
        return fail(err, KN_ERROR.KN_MAX_GROUPS_EXCEEDED);
      }
      g.id = newGroupId("grp:");
      g.name = name == null ? "" : name;
      g.type = type;
      g.attr = KN_GRP_ATTR_TYPE.KN_GRP_ATTR_NORMAL.swigValue();
      g.owner = uriOf(selfNumber());
      for (long id : ids) {
        Member m = memberOf(id);
        g.members.put(m.uri, m);
      }
      groups.put(g.id, g);
    }
    putBytes(grpId, grpId == null ? 0 : grpId.length, g.id, grpIdSize);
    afterReturn(() -> {
      respond(KN_OPERATION_TYPE.KN_OPTYPE_CREATE_GROUP, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
      dbChanged(KN_DB_STATUS.KN_DB_GROUP_CREATED, 0);
    });
    return ok(err);
  }

  public static short KN_UpdateGroup(String groupId, String name, int memberCount, long members, long err) {
    if (offline(err)) {
      return 0;
    }
    if (memberCount < 0 || memberCount > MAX_GROUP_MEMBERS) {
      return fail(err, KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED);
    }
    long[] ids = elements(members, memberCount);
    synchronized (lock) {
      Group g = groups.get(groupId);
      if (g == null) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      if (name != null && !name.equals(g.name)) {
        for (Group o : groups.values()) {
          if (o != g && o.type == g.type && o.name.equals(name)) {
            return fail(err, KN_ERROR.KN_GROUP_ALREADY_EXISTS);
          }
        }
        g.name = name;
      }
      if (ids.length > 0 || memberCount == 0) {
        g.members.clear();
        for (long id : ids) {
          Member m = memberOf(id);
          g.members.put(m.uri, m);
        }
      }
    }
    respond(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_GROUP, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    dbChanged(KN_DB_STATUS.KN_DB_GROUP_MODIFIED, 0);
    return ok(err);
  }

  public static short KN_DeleteGroup(String groupId, long err) {
    if (offline(err)) {
      return 0;
    }
    synchronized (lock) {
      if (groups.remove(groupId) == null) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      favorites.remove(groupId);
      if (groupId.equals(campedGroup)) {
        campedGroup = "";
      }
      for (ScanList l : scanLists.values()) {
        l.groups.remove(groupId);
      }
    }
    long data = alloc();
    set(data, "grpId", groupId);
    respond(KN_OPERATION_TYPE.KN_OPTYPE_DELETE_GROUP, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    dbChanged(KN_DB_STATUS.KN_DB_GROUP_DELETED, data);
    return ok(err);
  }

  public static short KN_GetNumOfGroups(int filter, long count, long err) {
    int n = 0;
    synchronized (lock) {
      for (Group g : groups.values()) {
        if (matches(g, filter)) {
          n++;
        }
      }
    }
    setCell(count, n);
    return ok(err);
  }

  public static short KN_GetAllGroupsInfo(int filter, int count, long infos, long err) {
    long[] out = elements(infos, Math.max(count, length(infos)));
    synchronized (lock) {
      int i = 0;
      for (Group g : groups.values()) {
        if (i >= out.length) {
          break;
        }
        if (matches(g, filter)) {
          fillGroupInfo(out[i++], g);
        }
      }
    }
    return ok(err);
  }

  public static short KN_GetGroupInfo(String groupId, long info, KN_GroupInfo jinfo, int count, long members, short memberEventType, long err) {
    synchronized (lock) {
      Group g = groups.get(groupId);
      if (g == null) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      fillGroupInfo(info, g);
      long[] out = elements(members, count);
      int i = 0;
      for (Member m : g.members.values()) {
        if (i >= out.length) {
          break;
        }
        fillMemberInfo(out[i++], m);
      }
    }
    return ok(err);
  }

  public static short KN_GetNumOfGroupMembers(String groupId, long count, long err) {
    synchronized (lock) {
      Group g = groups.get(groupId);
      if (g == null) {
        setCell(count, 0);
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      setCell(count, g.members.size());
    }
    return ok(err);
  }

  public static short KN_GetGroupName(String groupId, short limit, byte[] name, long sizeUsed, long err) {
    synchronized (lock) {
      Group g = groups.get(groupId);
      if (g == null) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      putBytes(name, limit, g.name, sizeUsed);
    }
    return ok(err);
  }

  public static short KN_GetGroupType(String groupId, long type, long err) {
    synchronized (lock) {
      Group g = groups.get(groupId);
      if (g == null) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      setCell(type, g.type);
    }
    return ok(err);
  }

  /** A group's status is kept by the server, which provisions none. */
  public static short KN_GetGroupStatus(String groupId, long status, long err) {
    synchronized (lock) {
      if (!groups.containsKey(groupId)) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
    }
    return fail(err, KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE);
  }

  public static short KN_GetMaxGroupsLimit(int type, long max, long err) {
    setCell(max, MAX_GROUPS);
    return ok(err);
  }

  public static short KN_GetMaxGroupMembersLimit(int type, long max, long err) {
    setCell(max, MAX_GROUP_MEMBERS);
    return ok(err);
  }

  /** The subscriber's call permissions in a group: every group member may call it. */
  public static short KN_GetSubscriberGroupCallPermission(String groupId, long perm, KN_CallPermissionInfo jperm, int arrLen, long err) {
    synchronized (lock) {
      if (!groups.containsKey(groupId)) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
    }
    return ok(err);
  }

  // frequencies of Astro conventional groups: none are provisioned on this server
  public static short KN_GetGroupAstroConvtlListCount(String groupId, long freqCount, long maxFreq, long err) {
    setCell(freqCount, 0);
    setCell(maxFreq, 0);
    ok(err);
    return 0;
  }

  public static short KN_Update_Group_AstroConv_Freq(long info, KN_GroupFreqChangeInfo jinfo, long err) {
    if (offline(err)) {
      return 0;
    }
    String uri = getString(info, "fsGroupUri");
    synchronized (lock) {
      Group g = groups.get(uri);
      if (g == null) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      g.selectedFreq = getInt(info, "iFreqID");
    }
    respond(KN_OPERATION_TYPE.KN_OPTYPE_GRP_ASTRO_CONVTL_FREQ_CHANGE_REQ, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    return ok(err);
  }

  // status messages of a group are provisioned by the server: none here
  public static short KN_GetNumOfGroupStatusMessages(String groupId, long count, long err) {
    setCell(count, 0);
    return ok(err);
  }

  public static short KN_GetGroupStatusMessageValues(String groupId, int count, long list, long err) {
    return ok(err);
  }

  // the channel groups are the subscriber's groups, each on the channel of its place in the list
  public static short KN_GetChannelGroupCount(long count, long err) {
    synchronized (lock) {
      setCell(count, groups.size());
    }
    return ok(err);
  }

  public static short KN_GetChannelGroupList(long list, long retryTimer, long err) {
    long[] out = elements(list, (int) retryTimer);
    synchronized (lock) {
      int i = 0;
      for (Group g : groups.values()) {
        if (i >= out.length) {
          break;
        }
        set(out[i], "channelIndex", String.valueOf(i + 1));
        set(out[i], "grpID", g.id);
        set(out[i++], "groupName", g.name);
      }
    }
    return ok(err);
  }

  // camping on a group

  static String campedGroup = "";
  static int campingState = -1;
  static final Map<String, Object> campInfo = new HashMap<String, Object>();

  public static short KN_SetCampedGroup(String groupId, long err) {
    if (offline(err)) {
      return 0;
    }
    synchronized (lock) {
      if (!groups.containsKey(groupId)) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      campedGroup = groupId;
    }
    respond(KN_OPERATION_TYPE.KN_OPTYPE_CAMPED_GROUP_UPDATE, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    return ok(err);
  }

  public static short KN_RemoveCampedGroup(String groupId, long err) {
    if (offline(err)) {
      return 0;
    }
    synchronized (lock) {
      if (!campedGroup.equals(groupId)) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      campedGroup = "";
    }
    respond(KN_OPERATION_TYPE.KN_OPTYPE_CAMPED_GROUP_UPDATE, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    return ok(err);
  }

  public static short KN_GetCampedGroupId(int size, byte[] groupId, long sizeUsed, long err) {
    synchronized (lock) {
      putBytes(groupId, size, campedGroup, sizeUsed);
    }
    return ok(err);
  }

  public static short KN_SetCampingState(int state, long err) {
    campingState = state;
    return ok(err);
  }

  public static short KN_GetCampingState(long state, long err) {
    setCell(state, campingState < 0 ? KN_CAMPING_STATE.KN_CAMPING_STATE_OFF.swigValue() : campingState);
    return ok(err);
  }

  public static short KN_SetCampInfo(long info, KN_CampInfo jinfo, long err) {
    if (offline(err)) {
      return 0;
    }
    Block b = blk(info);
    synchronized (lock) {
      campInfo.clear();
      if (b != null) {
        synchronized (b.f) {
          for (Map.Entry<String, Object> e : b.f.entrySet()) {
            if (!(e.getValue() instanceof Ref)) {
              campInfo.put(e.getKey(), e.getValue());
            }
          }
        }
      }
    }
    respond(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_CAMP_SETTINGS, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    dbChanged(KN_DB_STATUS.KN_DB_CAMP_SETTING_UPDATED, 0);
    return ok(err);
  }

  public static short KN_GetCampInfo(long info, KN_CampInfo jinfo, long err) {
    synchronized (lock) {
      for (Map.Entry<String, Object> e : campInfo.entrySet()) {
        set(info, e.getKey(), e.getValue());
      }
    }
    return ok(err);
  }

  // talk group scan lists

  static final class ScanList {
    String id;
    String name = "";
    boolean active;
    final LinkedHashMap<String, Long> groups = new LinkedHashMap<String, Long>();
  }

  static final LinkedHashMap<String, ScanList> scanLists = new LinkedHashMap<String, ScanList>();
  static short tgscMode;

  /** The groups of a scan list request: group id to priority. */
  static LinkedHashMap<String, Long> scanGroups(long infos, long count) {
    LinkedHashMap<String, Long> out = new LinkedHashMap<String, Long>();
    int n = count > 0 ? (int) count : length(infos);
    for (long p : elements(infos, n)) {
      String id = getString(p, "grpID");
      if (!id.isEmpty()) {
        out.put(id, getLong(p, "priority"));
      }
    }
    return out;
  }

  /** The change notice names the scan list changed (KN_TGSC_LIST_Change_Info), or carries the new scan mode. */
  static void scanListChanged(KN_OPERATION_TYPE op, KN_DB_STATUS status, String listId) {
    respond(op, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    long data = alloc();
    if (status == KN_DB_STATUS.KN_DB_TGSC_LIST_MODE_UPDATED) {
      setCell(data, (int) tgscMode);
    } else {
      set(data, "noOfLists", 1L);
      set(data, "pScanListId", new String[] {listId});
    }
    dbChanged(status, data);
  }

  public static short KN_CreateNewTGScList(String name, long count, long infos, byte[] listId, long listIdSize, short active, long err) {
    if (offline(err)) {
      return 0;
    }
    ScanList l = new ScanList();
    synchronized (lock) {
      for (ScanList o : scanLists.values()) {
        if (o.name.equals(name)) {
          return fail(err, KN_ERROR.KN_GROUP_ALREADY_EXISTS);
        }
      }
      l.id = newGroupId("tgsc:");
      l.name = name == null ? "" : name;
      l.groups.putAll(scanGroups(infos, count));
      if (active != 0) {
        for (ScanList o : scanLists.values()) {
          o.active = false;
        }
        l.active = true;
      }
      scanLists.put(l.id, l);
    }
    putBytes(listId, listId == null ? 0 : listId.length, l.id, listIdSize);
    scanListChanged(KN_OPERATION_TYPE.KN_OPTYPE_CREATE_TGSC_LIST, KN_DB_STATUS.KN_DB_TGSC_LIST_CREATED, l.id);
    return ok(err);
  }

  public static short KN_DeleteTGScList(String listId, long err) {
    if (offline(err)) {
      return 0;
    }
    synchronized (lock) {
      if (scanLists.remove(listId) == null) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
    }
    scanListChanged(KN_OPERATION_TYPE.KN_OPTYPE_DELETE_TGSC_LIST, KN_DB_STATUS.KN_DB_TGSC_LIST_DELETED, listId);
    return ok(err);
  }

  public static short KN_UpdateTGScList(String listId, long count, long infos, String name, short active, long err) {
    if (offline(err)) {
      return 0;
    }
    synchronized (lock) {
      ScanList l = scanLists.get(listId);
      if (l == null) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      if (name != null && !name.isEmpty()) {
        l.name = name;
      }
      l.groups.clear();
      l.groups.putAll(scanGroups(infos, count));
      if (active != 0) {
        for (ScanList o : scanLists.values()) {
          o.active = false;
        }
      }
      l.active = active != 0;
    }
    scanListChanged(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_TGSC_LIST, KN_DB_STATUS.KN_DB_TGSC_LIST_UPDATED, listId);
    return ok(err);
  }

  public static short KN_AddGroupsToTGScList(String listId, long count, long infos, long err) {
    if (offline(err)) {
      return 0;
    }
    synchronized (lock) {
      ScanList l = scanLists.get(listId);
      if (l == null) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      l.groups.putAll(scanGroups(infos, count));
    }
    scanListChanged(KN_OPERATION_TYPE.KN_OPTYPE_ADD_GRP_TGSC_LIST, KN_DB_STATUS.KN_DB_TGSC_LIST_GROUP_ADDED, listId);
    return ok(err);
  }

  public static short KN_UpdateGroupsInTGScList(String listId, long count, long infos, long err) {
    if (offline(err)) {
      return 0;
    }
    synchronized (lock) {
      ScanList l = scanLists.get(listId);
      if (l == null) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      for (Map.Entry<String, Long> e : scanGroups(infos, count).entrySet()) {
        if (l.groups.containsKey(e.getKey())) {
          l.groups.put(e.getKey(), e.getValue());
        }
      }
    }
    scanListChanged(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_GRP_TGSC_LIST, KN_DB_STATUS.KN_DB_TGSC_LIST_GROUP_UPDATED, listId);
    return ok(err);
  }

  public static short KN_RemoveGroupsFromTGScList(String listId, long count, String[] groupIds, long err) {
    if (offline(err)) {
      return 0;
    }
    synchronized (lock) {
      ScanList l = scanLists.get(listId);
      if (l == null) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      for (String id : strings(groupIds, count > 0 ? (int) count : Integer.MAX_VALUE)) {
        l.groups.remove(id);
      }
    }
    scanListChanged(KN_OPERATION_TYPE.KN_OPTYPE_DEL_GRP_TGSC_LIST, KN_DB_STATUS.KN_DB_TGSC_LIST_GROUP_DELETED, listId);
    return ok(err);
  }

  public static short KN_GetNoOfTGScLists(long count, long err) {
    synchronized (lock) {
      setCell(count, (long) scanLists.size());
    }
    return ok(err);
  }

  public static short KN_GetNoOfGroupsInTGScList(String listId, long count, long err) {
    synchronized (lock) {
      ScanList l = scanLists.get(listId);
      if (l == null) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      setCell(count, (long) l.groups.size());
    }
    return ok(err);
  }

  static void fillScanList(long info, ScanList l) {
    set(info, "scanListId", l.id);
    set(info, "scanListName", l.name);
    set(info, "isActive", (short) (l.active ? 1 : 0));
    set(info, "noOfGroups", (long) l.groups.size());
  }

  public static short KN_GetAllTGScLists(long count, long infos, long err) {
    long[] out = elements(infos, count > 0 ? (int) count : length(infos));
    synchronized (lock) {
      int i = 0;
      for (ScanList l : scanLists.values()) {
        if (i >= out.length) {
          break;
        }
        fillScanList(out[i++], l);
      }
    }
    return ok(err);
  }

  public static short KN_GetTGScList(String listId, long info, KN_TGSc_List_Info jinfo, long groupInfos, long count, long err) {
    synchronized (lock) {
      ScanList l = scanLists.get(listId);
      if (l == null) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      fillScanList(info, l);
      long[] out = elements(groupInfos, count > 0 ? (int) count : length(groupInfos));
      int i = 0;
      for (Map.Entry<String, Long> e : l.groups.entrySet()) {
        if (i >= out.length) {
          break;
        }
        set(out[i], "grpID", e.getKey());
        set(out[i++], "priority", e.getValue());
      }
    }
    return ok(err);
  }

  public static short KN_SetActiveTGScList(String listId, long err) {
    if (offline(err)) {
      return 0;
    }
    synchronized (lock) {
      if (!scanLists.containsKey(listId)) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      for (ScanList l : scanLists.values()) {
        l.active = l.id.equals(listId);
      }
    }
    scanListChanged(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_TGSC_LIST, KN_DB_STATUS.KN_DB_TGSC_LIST_ACTIVE_STATUS_UPDATED, listId);
    return ok(err);
  }

  public static short KN_GetActiveTGScListId(byte[] listId, long size, long err) {
    String id = "";
    synchronized (lock) {
      for (ScanList l : scanLists.values()) {
        if (l.active) {
          id = l.id;
        }
      }
    }
    putBytes(listId, listId == null ? 0 : listId.length, id, size);
    return ok(err);
  }

  public static short KN_SetTGScMode(short mode, long err) {
    if (offline(err)) {
      return 0;
    }
    tgscMode = mode;
    scanListChanged(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_TGSC_MODE, KN_DB_STATUS.KN_DB_TGSC_LIST_MODE_UPDATED, null);
    return ok(err);
  }

  public static short KN_GetTGScMode(long err) {
    ok(err);
    return tgscMode;
  }

  // regroups: groups the subscriber forms from participants for a while

  public static short KN_Regroup_Create(long req, KN_Regroup_RequestInfo jreq, byte[] regroupId, long timerVal, long err, String[] mdnList) {
    if (offline(err)) {
      return 0;
    }
    long count = getLong(req, "uiParticipantURICount");
    String[] uris = strings(mdnList, (int) Math.min(count, Integer.MAX_VALUE));
    if (uris.length == 0) {
      return fail(err, KN_ERROR.KN_INVALID_COUNT);
    }
    Group g = new Group();
    synchronized (lock) {
      g.id = newGroupId("regroup:");
      g.name = getString(getStruct(req, "pDisplayName"), "pbuf");
      g.displayNameLang = getString(req, "sDisplayNameLang");
      g.type = KN_GRP_TYPE.KN_CORPORATE_PRE_ARRANGED_GROUP.swigValue();
      g.attr = (getInt(req, "eRegroupType") == KN_REGROUP_TYPE.KN_REGROUP_TYPE_USER.swigValue()
          ? KN_GRP_ATTR_TYPE.KN_GRP_ATTR_USER_REGROUP : KN_GRP_ATTR_TYPE.KN_GRP_ATTR_GROUP_REGROUP).swigValue();
      g.owner = uriOf(selfNumber());
      for (String u : uris) {
        Member m = new Member();
        m.uri = uriOf(u);
        m.phone = u.contains(":") ? u.substring(u.indexOf(':') + 1) : u;
        Member known = findMember(contacts, m.uri);
        m.name = known == null ? "" : known.name;
        g.members.put(m.uri, m);
      }
      groups.put(g.id, g);
    }
    int n = putBytes(regroupId, regroupId == null ? 0 : regroupId.length, g.id, 0);
    setCell(timerVal, (long) n);
    respond(KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_CREATE, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    dbChanged(KN_DB_STATUS.KN_DB_REGROUP_CHANGE, 0);
    return ok(err);
  }

  public static short KN_Regroup_Update(String regroupId, long req, KN_Regroup_RequestInfo jreq, long err, String[] add, String[] remove) {
    if (offline(err)) {
      return 0;
    }
    synchronized (lock) {
      Group g = groups.get(regroupId);
      if (g == null || !isRegroup(g)) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      for (String u : strings(add, (int) Math.min(getLong(req, "uiParticipantURICount"), Integer.MAX_VALUE))) {
        Member m = new Member();
        m.uri = uriOf(u);
        m.phone = u.contains(":") ? u.substring(u.indexOf(':') + 1) : u;
        g.members.put(m.uri, m);
      }
      for (String u : strings(remove, (int) Math.min(getLong(req, "uiRemoveURICount"), Integer.MAX_VALUE))) {
        Member m = findMember(g.members, uriOf(u));
        if (m != null) {
          g.members.remove(m.uri);
        }
      }
      String name = getString(getStruct(req, "pDisplayName"), "pbuf");
      if (!name.isEmpty()) {
        g.name = name;
      }
    }
    respond(KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_UPDATE, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    dbChanged(KN_DB_STATUS.KN_DB_REGROUP_CHANGE, 0);
    return ok(err);
  }

  public static short KN_Regroup_Delete(String regroupId, long err) {
    if (offline(err)) {
      return 0;
    }
    synchronized (lock) {
      Group g = groups.get(regroupId);
      if (g == null || !isRegroup(g)) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      groups.remove(regroupId);
    }
    respond(KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_DELETE, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    dbChanged(KN_DB_STATUS.KN_DB_REGROUP_CHANGE, 0);
    return ok(err);
  }

  static List<Group> regroups(int type) {
    int attr = (type == KN_REGROUP_TYPE.KN_REGROUP_TYPE_USER.swigValue() ? KN_GRP_ATTR_TYPE.KN_GRP_ATTR_USER_REGROUP : KN_GRP_ATTR_TYPE.KN_GRP_ATTR_GROUP_REGROUP).swigValue();
    List<Group> out = new ArrayList<Group>();
    synchronized (lock) {
      for (Group g : groups.values()) {
        if (g.attr == attr) {
          out.add(g);
        }
      }
    }
    return out;
  }

  public static short KN_Regroup_GetNumOfReGroups(int type, long count, long err) {
    setCell(count, regroups(type).size());
    return ok(err);
  }

  public static short KN_Regroup_GetAllReGroupsInfo(int type, long infos, int count, long err) {
    List<Group> list = regroups(type);
    long[] out = elements(infos, count);
    for (int i = 0; i < out.length && i < list.size(); i++) {
      Group g = list.get(i);
      set(out[i], "sRegroupURI", g.id);
      set(out[i], "sOwnerURI", g.owner);
      set(out[i], "eRegroupType", type);
      set(out[i], "sDisplayNameLang", g.displayNameLang);
      set(out[i], "uiParticipantURICount", (long) g.members.size());
      long name = getStruct(out[i], "pDisplayName");
      if (name != 0) {
        set(name, "pbuf", g.name);
        set(name, "bufLen", (long) g.name.length());
      }
    }
    return ok(err);
  }

  public static short KN_Regroup_GetAllRegroupParticipants(String regroupId, String[] mdnList, long count, long err) {
    synchronized (lock) {
      Group g = groups.get(regroupId);
      if (g == null || !isRegroup(g)) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      int i = 0;
      for (Member m : g.members.values()) {
        if (mdnList == null || i >= mdnList.length) {
          break;
        }
        mdnList[i++] = m.uri;
      }
    }
    return ok(err);
  }

  // ---------------------------------------------------------------- calls

  static final class Call {
    long id;
    int type;
    boolean video;
    String target = "";
    String name = "";
    final List<String> participants = new ArrayList<String>();
    boolean connected;
    boolean floorHeld;
    boolean muted;
    boolean speakerPaused;
    boolean transmitting;
    long started;
    int supplType = -1;
    String dtmf = "";
    int orientation = -1;
    final Map<String, Object> window = new HashMap<String, Object>();
    boolean incoming;
    String caller = "";
    volatile Object camera;
  }

  static final Map<Long, Call> calls = new LinkedHashMap<Long, Call>();
  static long nextCallId = 1;

  static boolean isGroupCall(int type) {
    return type == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL.swigValue() || type == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL.swigValue()
        || type == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_VIDEO_CALL.swigValue();
  }

  static boolean isAdhoc(int type) {
    return type == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL.swigValue() || type == KN_CALL_TYPE.KN_ADHOC_GROUP_VIDOE_CALL.swigValue();
  }

  static void callStatus(Call c, KN_CALL_STATUS status, KN_FLOOR_STATUS floor, KN_FLOOR_STATUS_REASON reason) {
    long suppl = alloc();
    set(suppl, "eSuppServCallType", c.supplType < 0 ? KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE.swigValue() : c.supplType);
    upcall(cb -> {
      try {
        cb.KN_OnCallStatusChangeCB(c.id, status, floor, reason, KN_USER_TYPE.KN_USER_NORMAL, new KN_CallSupplInfo(suppl, false), (short) 0);
      } finally {
        release(suppl);
      }
    });
  }

  static void videoStatus(long id, KN_CALL_STATUS status, KN_VIDEO_TRANSMISSION_STATUS tx) {
    KN_VIDEO_TRANSMISSION_STATUS_REASON reason = status == KN_CALL_STATUS.KN_DISCONNECTED
        ? KN_VIDEO_TRANSMISSION_STATUS_REASON.KN_TRANS_DISCONNECT_REASON_NORMAL : KN_VIDEO_TRANSMISSION_STATUS_REASON.KN_TRANS_REASON_INVALID;
    upcall(cb -> cb.KN_OnVideoCallStatusChangeCB(id, status, tx, reason, KN_USER_TYPE.KN_USER_NORMAL, 0, null));
  }

  /**
   * A call request. The server hosts group sessions, so a call to a group (pre-arranged or
   * broadcast) connects with the floor granted to the caller; a private or ad hoc call connects
   * when a callee is reachable, else it is released as a call to an offline user.
   */
  static short makeCall(long info, long trxId, long traceId, boolean video, long err) {
    if (offline(err)) {
      return 0;
    }
    Call c = new Call();
    c.type = getInt(info, "calltype");
    c.video = video;
    c.name = getString(info, "displayName");
    String called = getString(info, "pCalledPartyId");
    long members = getStruct(info, "pMemberIdentity");
    for (long m : elements(members, getInt(info, "pMemCount"))) {
      String u = memberOf(m).uri;
      if (!u.isEmpty()) {
        c.participants.add(u);
      }
    }
    long suppl = getStruct(info, "pCallSupplInfo");
    c.supplType = suppl == 0 ? -1 : getInt(suppl, "eSuppServCallType");
    String self = uriOf(selfNumber());
    boolean group = isGroupCall(c.type);
    boolean answered = group;
    synchronized (lock) {
      if (group) {
        Group g = groups.get(called);
        if (g == null) {
          return fail(err, KN_ERROR.KN_INVALID_MEMBER);
        }
        c.target = g.id;
        if (c.name.isEmpty()) {
          c.name = g.name;
        }
      } else {
        if (c.participants.isEmpty() && !called.isEmpty()) {
          c.participants.add(uriOf(called));
        }
        if (c.participants.isEmpty()) {
          return fail(err, KN_ERROR.KN_INVALID_COUNT);
        }
        if (isAdhoc(c.type) && c.participants.size() > MAX_ADHOC_MEMBERS) {
          return fail(err, KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED);
        }
        if (c.participants.contains(self)) {
          return fail(err, KN_ERROR.KN_CANNOT_CALL_TO_SELF_MDN);
        }
        c.target = c.participants.get(0);
        for (String p : c.participants) {
          answered |= reachable(p);
        }
        if (c.name.isEmpty()) {
          Member m = findMember(contacts, c.target);
          c.name = m == null ? "" : m.name;
        }
      }
      for (Call o : calls.values()) {
        if (o.connected) {
          return fail(err, KN_ERROR.KN_HIGHER_PRIORITY_CALL_PENDING);
        }
      }
      c.id = nextCallId++;
      c.started = System.currentTimeMillis();
      calls.put(c.id, c);
    }
    setCell(trxId, c.id);
    setCell(traceId, c.id);
    if (video) {
      openCamera(c);
      videoStatus(c.id, KN_CALL_STATUS.KN_DIALING, KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_UNKNOWN);
    } else {
      callStatus(c, KN_CALL_STATUS.KN_DIALING, KN_FLOOR_STATUS.KN_FLOOR_IDLE, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID);
    }
    if (answered) {
      synchronized (lock) {
        c.connected = true;
        c.floorHeld = !video;
        c.transmitting = video;
      }
      if (video) {
        videoStatus(c.id, KN_CALL_STATUS.KN_CONNECTED, KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED);
        videoStatus(c.id, KN_CALL_STATUS.KN_FLOOR_CHANGE, KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED);
        post(() -> ((com.fenmezo.jni.KodCameraInterface) c.camera).Start());
      } else {
        callStatus(c, KN_CALL_STATUS.KN_CONNECTED, KN_FLOOR_STATUS.KN_FLOOR_GRANTED, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID);
      }
    } else {
      release(c, isAdhoc(c.type) ? KN_FLOOR_STATUS_REASON.KN_DISCONNECT_REASON_ALL_GROUP_MEMEBERS_ARE_UNAVAILABLE
          : KN_FLOOR_STATUS_REASON.KN_DISCONNECT_REASON_CALL_TO_AN_OFFLINE_USER);
    }
    return ok(err);
  }

  /**
   * The engine's camera for a video call: it builds the platform camera (KodCameraInterface) for
   * the call's video, 640x480 YUV at 15 fps, and sets it up; the app then lays out its video views.
   * It is started once the call transmits.
   */
  static void openCamera(Call c) {
    post(() -> {
      com.fenmezo.jni.KodCameraInterface camera = new com.fenmezo.jni.KodCameraInterface(0, 640, 480,
          android.graphics.ImageFormat.YUV_420_888, 15, c.id, null);
      c.camera = camera;
      camera.setParameters(android.graphics.ImageFormat.YUV_420_888, 640, 480, 15);
    });
  }

  /** Ends a call: it is reported disconnected and recorded in the call history. */
  static void release(Call c, KN_FLOOR_STATUS_REASON reason) {
    synchronized (lock) {
      if (calls.remove(c.id) == null) {
        return;
      }
      c.connected = false;
      c.floorHeld = false;
    }
    if (c.video) {
      post(() -> {
        if (c.camera != null) {
          ((com.fenmezo.jni.KodCameraInterface) c.camera).Stop();
        }
      });
      videoStatus(c.id, KN_CALL_STATUS.KN_DISCONNECTED, KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_ENDED);
    } else {
      callStatus(c, KN_CALL_STATUS.KN_DISCONNECTED, KN_FLOOR_STATUS.KN_FLOOR_IDLE, reason);
    }
    record(c, reason != KN_FLOOR_STATUS_REASON.KN_DISCONNECT_REASON_NORMAL);
  }

  static void endAllCalls() {
    List<Call> all;
    synchronized (lock) {
      all = new ArrayList<Call>(calls.values());
    }
    for (Call c : all) {
      release(c, KN_FLOOR_STATUS_REASON.KN_DISCONNECT_REASON_NORMAL);
    }
  }

  static Call call(long id, long err) {
    Call c;
    synchronized (lock) {
      c = calls.get(id);
    }
    if (c == null) {
      fail(err, KN_ERROR.KN_INVALID_CALL_ID);
    }
    return c;
  }

  public static short KN_MakeCall(long info, KN_CallInfo jinfo, long trxId, long traceId, int uiCallType, long err) {
    return makeCall(info, trxId, traceId, false, err);
  }

  public static short KN_MakeVideoCall(long info, KN_CallInfo jinfo, long trxId, int uiCallType, long err) {
    return makeCall(info, trxId, 0, true, err);
  }

  /** Adds participants to an ad hoc call: those that are reachable join it. */
  public static short KN_MidCallAdd(long info, KN_CallInfo jinfo, long trxId, long traceId, long err) {
    Call c;
    synchronized (lock) {
      c = calls.isEmpty() ? null : calls.values().iterator().next();
    }
    if (c == null) {
      return fail(err, KN_ERROR.KN_INVALID_CALL_ID);
    }
    setCell(trxId, c.id);
    setCell(traceId, c.id);
    List<String> joined = new ArrayList<String>();
    for (long m : elements(getStruct(info, "pMemberIdentity"), getInt(info, "pMemCount"))) {
      if (reachable(memberOf(m).uri)) {
        joined.add(memberOf(m).uri);
      }
    }
    if (joined.isEmpty()) {
      return fail(err, KN_ERROR.KN_MEMBER_OFFLINE);
    }
    synchronized (lock) {
      c.participants.addAll(joined);
    }
    return ok(err);
  }

  public static short KN_EndCall(long detail, KN_CallDetail jdetail, long err) {
    Call c = call(getLong(detail, "call_id"), err);
    if (c == null) {
      return 0;
    }
    callStatus(c, KN_CALL_STATUS.KN_HANGINGUP, KN_FLOOR_STATUS.KN_FLOOR_IDLE, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID);
    release(c, KN_FLOOR_STATUS_REASON.KN_DISCONNECT_REASON_NORMAL);
    return ok(err);
  }

  public static short KN_ChangeCallState(long callId, int state, long err) {
    return call(callId, err) == null ? (short) 0 : ok(err);
  }

  /**
   * A call from another subscriber of this server reaches this client: a private call from the
   * caller or, with a group id, the caller's call to that group. The server announces it
   * (KN_OnCallIncomingCB) and holds it until the client accepts or rejects it. The caller is no
   * client of this stand-in, so this is the server's entry for it. Returns the call id, or 0 when
   * the client can't take it (not logged in, in a call, no such group).
   */
  public static long incomingCall(String callerUri, String callerName, String groupId) {
    return incoming(callerUri, callerName, groupId, false);
  }

  /** The same for a video call from another subscriber (KN_OnVideoCallIncomingCB). */
  public static long incomingVideoCall(String callerUri, String callerName, String groupId) {
    return incoming(callerUri, callerName, groupId, true);
  }

  static long incoming(String callerUri, String callerName, String groupId, boolean video) {
    if (!engineInit || !loggedIn) {
      return 0;
    }
    Call c = new Call();
    c.incoming = true;
    c.video = video;
    c.caller = uriOf(callerUri);
    synchronized (lock) {
      serverPresence.put(c.caller, KN_PRESENCE_STATUS.KN_ICON_AVAILABLE.swigValue());
      for (Call o : calls.values()) {
        if (o.connected) {
          return 0;
        }
      }
      if (groupId != null && !groupId.isEmpty()) {
        Group g = groups.get(groupId);
        if (g == null) {
          return 0;
        }
        c.type = (video ? KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_VIDEO_CALL : KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL).swigValue();
        c.target = g.id;
        c.name = g.name;
      } else {
        c.type = (video ? KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_VIDEO_CALL : KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL).swigValue();
        c.target = c.caller;
        c.name = callerName == null ? "" : callerName;
      }
      c.participants.add(c.caller);
      c.id = nextCallId++;
      c.started = System.currentTimeMillis();
      calls.put(c.id, c);
    }
    Member from = new Member();
    from.uri = c.caller;
    from.phone = c.caller.substring(c.caller.indexOf(':') + 1);
    from.name = callerName == null ? "" : callerName;
    long info = alloc();
    set(info, "calltype", c.type);
    set(info, "displayName", c.name);
    set(info, "pCalledPartyId", c.target);
    fillIdentity(getStruct(info, "callOriginator"), from);
    long suppl = alloc();
    set(suppl, "eSuppServCallType", KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE.swigValue());
    setStruct(info, "pCallSupplInfo", suppl);
    release(suppl);
    upcall(cb -> {
      try {
        if (video) {
          cb.KN_OnVideoCallIncomingCB(c.id, new KN_CallInfo(info, false), (short) 0, KN_MCVDEO_PRIV_ANSWER_MODE.KN_MC_VIDEO_PULL_ANSWER_MODE_AUTO);
        } else {
          cb.KN_OnCallIncomingCB(c.id, c.id, new KN_CallInfo(info, false), (short) 0);
        }
      } finally {
        release(info);
      }
    });
    return c.id;
  }

  /** The client answers an incoming call: it connects with the caller holding the floor. */
  public static short KN_AcceptCall(long callId, long err) {
    Call c = call(callId, err);
    if (c == null) {
      return 0;
    }
    synchronized (lock) {
      if (!c.incoming || c.connected) {
        return fail(err, KN_ERROR.KN_CANNOT_CALL_THE_API);
      }
      c.connected = true;
    }
    if (c.video) {
      videoStatus(c.id, KN_CALL_STATUS.KN_CONNECTED, KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED);
      videoStatus(c.id, KN_CALL_STATUS.KN_FLOOR_CHANGE, KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED);
    } else {
      callStatus(c, KN_CALL_STATUS.KN_CONNECTED, KN_FLOOR_STATUS.KN_FLOOR_TAKEN, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID);
    }
    return ok(err);
  }

  /** The client declines an incoming call: it is released as declined by the user. */
  public static short KN_RejectCall(long callId, long err) {
    Call c = call(callId, err);
    if (c == null) {
      return 0;
    }
    synchronized (lock) {
      if (!c.incoming || c.connected) {
        return fail(err, KN_ERROR.KN_CANNOT_CALL_THE_API);
      }
    }
    release(c, KN_FLOOR_STATUS_REASON.KN_DISCONNECT_REASON_CALL_DECLINED_BY_USER);
    return ok(err);
  }

  public static short KN_AcquireFloor(long callId, long err) {
    Call c = call(callId, err);
    if (c == null) {
      return 0;
    }
    synchronized (lock) {
      c.floorHeld = true;
    }
    callStatus(c, KN_CALL_STATUS.KN_FLOOR_CHANGE, KN_FLOOR_STATUS.KN_FLOOR_GRANTED, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID);
    return ok(err);
  }

  public static short KN_AcquireHotMic(long callId, long err) {
    return KN_AcquireFloor(callId, err);
  }

  public static short KN_ReleaseFloor(long callId, long err) {
    Call c = call(callId, err);
    if (c == null) {
      return 0;
    }
    synchronized (lock) {
      if (!c.floorHeld) {
        return fail(err, KN_ERROR.KN_INVALID_PRIVILEGE);
      }
      c.floorHeld = false;
    }
    callStatus(c, KN_CALL_STATUS.KN_FLOOR_CHANGE, KN_FLOOR_STATUS.KN_FLOOR_RELEASED, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID);
    return ok(err);
  }

  public static short KN_GetFloorStatus(long callId, long floor, long err) {
    Call c = call(callId, err);
    if (c == null) {
      return 0;
    }
    setCell(floor, (c.floorHeld ? KN_FLOOR_STATUS.KN_FLOOR_GRANTED : KN_FLOOR_STATUS.KN_FLOOR_IDLE).swigValue());
    return ok(err);
  }

  public static short KN_GetCallInfo(long callId, long info, KN_CallInfo jinfo, long err) {
    Call c = call(callId, err);
    if (c == null) {
      return 0;
    }
    set(info, "calltype", c.type);
    set(info, "displayName", c.name);
    set(info, "pCalledPartyId", c.target);
    set(info, "pMemCount", c.participants.size());
    Member self = new Member();
    self.uri = uriOf(selfNumber());
    self.phone = selfNumber();
    self.name = subscriberName;
    fillIdentity(getStruct(info, "callOriginator"), self);
    return ok(err);
  }

  public static short KN_GetTalkerInfo(long callId, long info, KN_TalkerInfo jinfo, long err) {
    Call c = call(callId, err);
    if (c == null) {
      return 0;
    }
    set(info, "clientType", KN_CLIENT_TYPE.KN_HANDSET_CLIENT.swigValue());
    return ok(err);
  }

  public static short KN_InCallDTMF(long callId, String tone, long err) {
    Call c = call(callId, err);
    if (c == null) {
      return 0;
    }
    if (tone == null || !tone.matches("[0-9*#A-D]+")) {
      return fail(err, KN_ERROR.KN_INVALID_SIZE);
    }
    synchronized (lock) {
      c.dtmf += tone;
    }
    return ok(err);
  }

  public static short KN_UpdateCall(long callId, long suppl, KN_CallSupplInfo jsuppl, long err) {
    Call c = call(callId, err);
    if (c == null) {
      return 0;
    }
    synchronized (lock) {
      c.supplType = getInt(suppl, "eSuppServCallType");
    }
    respond(KN_OPERATION_TYPE.KN_OPTYPE_EMERGENCY_UPDATE_CALL_RESPONSE, KN_SERVER_RESPONSE_CODE.KN_SERV_EMERGENCY_UPDATE_CALL_SUCCESS);
    return ok(err);
  }

  public static int KN_GetMaxAdhocGrpSizeValue() {
    return MAX_ADHOC_MEMBERS;
  }

  // video

  public static short KN_AcceptVideoCall(long callId, long err, short isAudioCall) {
    return KN_AcceptCall(callId, err);
  }

  public static short KN_RejectVideoCall(long callId, long err) {
    return KN_RejectCall(callId, err);
  }

  public static short KN_EndVideoCall(long callId, short isAudioCall, long err) {
    Call c = call(callId, err);
    if (c == null) {
      return 0;
    }
    release(c, KN_FLOOR_STATUS_REASON.KN_DISCONNECT_REASON_NORMAL);
    return ok(err);
  }

  static short transmission(long callId, boolean on, long err) {
    Call c = call(callId, err);
    if (c == null) {
      return 0;
    }
    synchronized (lock) {
      c.transmitting = on;
    }
    videoStatus(c.id, KN_CALL_STATUS.KN_FLOOR_CHANGE, on ? KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED : KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_ENDED);
    return ok(err);
  }

  public static short KN_StartMediaTransmissionReq(long callId, long err) {
    return transmission(callId, true, err);
  }

  public static short KN_EndMediaTransmissionReq(long callId, long err) {
    return transmission(callId, false, err);
  }

  /** Receiving needs a transmitting participant; there is none besides the subscriber. */
  public static short KN_ReceiveMediaTransmission(long callId, long err) {
    return call(callId, err) == null ? (short) 0 : fail(err, KN_ERROR.KN_MEMBER_OFFLINE);
  }

  public static short KN_MuteMicForVideo(long callId, short mute, long err) {
    Call c = call(callId, err);
    if (c == null) {
      return 0;
    }
    c.muted = mute != 0;
    return ok(err);
  }

  public static short KN_PauseSpeakerForVideo(long callId, short pause, long err) {
    Call c = call(callId, err);
    if (c == null) {
      return 0;
    }
    c.speakerPaused = pause != 0;
    return ok(err);
  }

  static boolean videoPausedInBackground;
  static boolean dualAudio;
  static boolean videoStats;
  static int camera = -1;

  public static void KN_PauseVideoOnAppBG(int callId) {
    videoPausedInBackground = true;
  }

  public static void KN_ResumeVideoOnAppFG(int callId) {
    videoPausedInBackground = false;
  }

  public static void KN_VideoCallSetTXOrientation(int callId, int orientation) {
    synchronized (lock) {
      Call c = calls.get((long) callId);
      if (c != null) {
        c.orientation = orientation;
      }
    }
  }

  public static short KN_DualAudioForSameTalker(short on, long err) {
    dualAudio = on != 0;
    return ok(err);
  }

  public static short KN_EnableStatsForVideoCall(short on, long err) {
    videoStats = on != 0;
    return ok(err);
  }

  public static short KN_SwitchCamera(int callId, int cameraType) {
    synchronized (lock) {
      if (!calls.containsKey((long) callId)) {
        return 0;
      }
    }
    camera = cameraType;
    return 1;
  }

  public static short KN_SendSwitchCameraRequest(int callId, String cameraId, long err) {
    Call c = call(callId, err);
    return c == null ? (short) 0 : fail(err, KN_ERROR.KN_MEMBER_OFFLINE);
  }

  public static short KN_setVideoWindow(int callId, int type, long handle, WindowHandle jhandle) {
    synchronized (lock) {
      Call c = calls.get((long) callId);
      if (c == null) {
        return 0;
      }
      c.window.put("type", type);
      c.window.put("handle", handle);
    }
    return 1;
  }

  public static short KN_GetSupportedSourcesForVideoCall(long list, KN_VideoSourceList jlist, long err) {
    // the video sources are the device's cameras, which the platform port reports: none here
    set(list, "count", 0L);
    return ok(err);
  }

  // alerts to other subscribers: delivered to those that are reachable

  static long nextAlertId = 1;

  public static short KN_SendInstantPersonalAlert(String memberId, long alertId, long err) {
    return instantPersonalAlert(memberId, alertId, err);
  }

  public static short KN_SendInstantPersonalAlert(String memberId, long alertId, int uiCallType, long err) {
    return instantPersonalAlert(memberId, alertId, err);
  }

  static short instantPersonalAlert(String memberId, long alertId, long err) {
    if (offline(err)) {
      return 0;
    }
    if (memberId == null || memberId.isEmpty()) {
      return fail(err, KN_ERROR.KN_INVALID_MEMBER);
    }
    if (uriOf(memberId).equals(uriOf(selfNumber()))) {
      return fail(err, KN_ERROR.KN_CANNOT_CALL_TO_SELF_MDN);
    }
    long id;
    synchronized (lock) {
      id = nextAlertId++;
    }
    setCell(alertId, id);
    boolean delivered = reachable(memberId);
    upcall(cb -> cb.KN_onIpaDeliveryStatusCb(id, (short) (delivered ? 1 : 0), delivered ? KN_ERROR.KN_SUCCESS : KN_ERROR.KN_MEMBER_OFFLINE));
    Call c = new Call();
    c.id = id;
    c.type = -1;
    c.target = uriOf(memberId);
    c.started = System.currentTimeMillis();
    Member m = findMember(contacts, c.target);
    c.name = m == null ? "" : m.name;
    recordAs(c, KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_IPA, !delivered);
    return ok(err);
  }

  public static short KN_SendUserCheckAlert(String mdn, long trxId, long info, KN_UserCheckInfo jinfo, long err) {
    if (offline(err)) {
      return 0;
    }
    long id;
    synchronized (lock) {
      id = nextAlertId++;
    }
    setCell(trxId, id);
    boolean delivered = reachable(mdn);
    upcall(cb -> cb.KN_OnUserCheckAlertDeliveryStatusCB(id, (short) (delivered ? 1 : 0), delivered ? KN_ERROR.KN_SUCCESS : KN_ERROR.KN_MEMBER_OFFLINE));
    return ok(err);
  }

  /** Status messages the server took, by id: the participant, the status id and its short text. */
  static final Map<Long, List<Object>> statusMessages = new LinkedHashMap<Long, List<Object>>();

  /**
   * A status message: the server keeps it and delivers it to a group session, or to another
   * subscriber when that one is reachable.
   */
  public static short KN_SendStatusMessage(long info, KN_StatusMessageInfo jinfo, int alertType, long trxId, long err) {
    if (offline(err)) {
      return 0;
    }
    long value = getStruct(info, "smValue");
    String text = getString(getStruct(getStruct(value, "statusMsgText"), "shortDescText"), "pbuf");
    List<Object> sent = java.util.Arrays.<Object>asList(getString(getStruct(info, "smParticipantInfo"), "groupID"), getInt(value, "statusMsgID"), text);
    boolean group = getInt(info, "smParticipantType") == KN_STATUSMESSAGE_PARTICIPANT_TYPE.KN_STATUSMESSAGE_PARTICIPANT_TYPE_GROUP.swigValue()
        || reachable((String) sent.get(0));
    long id;
    synchronized (lock) {
      id = nextAlertId++;
      statusMessages.put(id, sent);
    }
    setCell(trxId, id);
    upcall(cb -> cb.KN_OnStatusMessageDeliveryStatusCB(id, (short) (group ? 1 : 0), group ? KN_ERROR.KN_SUCCESS : KN_ERROR.KN_MEMBER_OFFLINE));
    return ok(err);
  }

  static int preEmergencyStatus = -1;
  static final Map<String, Integer> emergencies = new HashMap<String, Integer>();

  /** Emergency alerts go to the server, which records the alert state of the target. */
  public static short KN_SendEmergencyAlert(String mdn, long trxId, long info, KN_EmergencyAlertInfo jinfo, long err) {
    if (offline(err)) {
      return 0;
    }
    int type = getInt(info, "alertType");
    long id;
    synchronized (lock) {
      id = nextAlertId++;
      emergencies.put(mdn == null ? "" : mdn, type);
    }
    setCell(trxId, id);
    KN_EMERGENCY_ALERT_TYPE t = KN_EMERGENCY_ALERT_TYPE.swigToEnum(type);
    upcall(cb -> cb.KN_OnEmergencyAlertDeliveryStatusCB(t, id, (short) 1, KN_ERROR.KN_SUCCESS));
    return ok(err);
  }

  public static short KN_SetPreEmergencyStatus(int status, long err) {
    preEmergencyStatus = status;
    return ok(err);
  }

  // ---------------------------------------------------------------- call history

  static final class HistRec {
    long id;
    String threadId;
    int type;
    int participantsType;
    boolean outgoing;
    boolean missed;
    String name;
    String caller;
    long time;
    long duration;
    String[] adhoc = new String[0];
    int flags;
  }

  static final List<HistRec> history = new ArrayList<HistRec>();
  static long nextRecordId = 1;

  static void record(Call c, boolean failed) {
    KN_CALL_HIST_REC_TYPE t;
    if (isAdhoc(c.type)) {
      t = c.video ? KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_VIDEO_CALL : KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_CALL;
    } else if (c.type == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL.swigValue()) {
      t = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_BGC_CALL;
    } else if (isGroupCall(c.type)) {
      t = c.video ? KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_VIDEO_CALL : KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_CALL;
    } else {
      t = c.video ? KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_PVT_VIDEO_CALL : KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_PVT_CALL;
    }
    recordAs(c, t, failed);
  }

  static void recordAs(Call c, KN_CALL_HIST_REC_TYPE t, boolean failed) {
    HistRec r = new HistRec();
    synchronized (lock) {
      r.id = nextRecordId++;
      r.type = t.swigValue();
      r.threadId = isAdhoc(c.type) ? "adhoc:" + String.join(",", c.participants) : c.target;
      r.participantsType = isGroupCall(c.type) ? 1 : isAdhoc(c.type) ? 2 : 0;
      r.outgoing = !c.incoming;
      r.name = c.name;
      r.caller = c.incoming ? c.caller : uriOf(selfNumber());
      r.time = c.started / 1000;
      r.duration = failed ? 0 : (System.currentTimeMillis() - c.started) / 1000;
      r.adhoc = isAdhoc(c.type) ? c.participants.toArray(new String[0]) : new String[0];
      history.add(r);
    }
    long data = alloc();
    set(data, "ch_operation", KN_CH_Operation.KN_CH_REC_ADD.swigValue());
    set(data, "threadId", r.threadId);
    set(data, "recordId", (int) r.id);
    dbChanged(KN_DB_STATUS.KN_DB_CALL_HISTORY_UPDATED, data);
  }

  static void fillRecord(long rec, HistRec r) {
    set(rec, "id", r.id);
    set(rec, "threadId", r.threadId);
    set(rec, "recordType", r.type);
    set(rec, "callDir", (r.outgoing ? KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_OUT : KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_IN).swigValue());
    set(rec, "callerName", r.name);
    set(rec, "callingPartyId", r.caller);
    set(rec, "timeStamp", r.time);
    set(rec, "durationInSecs", r.duration);
    set(rec, "flags", r.flags);
  }

  static void fillParticipants(long parts, HistRec r) {
    set(parts, "displayName", r.name);
    set(parts, "numOfAdhocParticipants", (long) r.adhoc.length);
    long u = getStruct(parts, "u");
    if (r.participantsType == 1) {
      set(u, "groupId", r.threadId);
    } else if (r.participantsType == 0) {
      set(u, "contactId", r.threadId);
    }
    set(u, "adhocCallParticipantIds", r.adhoc);
  }

  /** The threads, newest first, each with its newest record. */
  static List<HistRec> threads() {
    LinkedHashMap<String, HistRec> out = new LinkedHashMap<String, HistRec>();
    synchronized (lock) {
      for (int i = history.size() - 1; i >= 0; i--) {
        HistRec r = history.get(i);
        if (!out.containsKey(r.threadId)) {
          out.put(r.threadId, r);
        }
      }
    }
    return new ArrayList<HistRec>(out.values());
  }

  static List<HistRec> recordsOf(String threadId) {
    List<HistRec> out = new ArrayList<HistRec>();
    synchronized (lock) {
      for (int i = history.size() - 1; i >= 0; i--) {
        if (history.get(i).threadId.equals(threadId)) {
          out.add(history.get(i));
        }
      }
    }
    return out;
  }

  public static short KN_GetNumOfCallHistThreads(long count, long err) {
    setCell(count, threads().size());
    return ok(err);
  }

  public static short KN_GetAllCallHistThreads(int size, long details, long err) {
    List<HistRec> t = threads();
    long[] out = elements(details, size);
    for (int i = 0; i < out.length && i < t.size(); i++) {
      fillRecord(getStruct(out[i], "callRec"), t.get(i));
      fillParticipants(getStruct(out[i], "participants"), t.get(i));
    }
    return ok(err);
  }

  public static short KN_GetNumOfCallHistThreadedCallRecs(String threadId, long count, long err) {
    setCell(count, recordsOf(threadId).size());
    return ok(err);
  }

  public static short KN_GetCallHistThreadedCallRecs(String threadId, int size, long recs, long err) {
    List<HistRec> list = recordsOf(threadId);
    long[] out = elements(recs, size);
    for (int i = 0; i < out.length && i < list.size(); i++) {
      fillRecord(out[i], list.get(i));
    }
    return ok(err);
  }

  public static short KN_GetCallHistThreadParticipants(String threadId, long parts, KN_CallHistCallParticipants jparts, long err) {
    List<HistRec> list = recordsOf(threadId);
    if (list.isEmpty()) {
      return fail(err, KN_ERROR.KN_INVALID_CALL_ID);
    }
    fillParticipants(parts, list.get(0));
    return ok(err);
  }

  public static short KN_GetCallHistRecDetails(long recordId, long details, KN_CallHistRecDetails jdetails, long err) {
    HistRec found = null;
    synchronized (lock) {
      for (HistRec r : history) {
        if (r.id == recordId) {
          found = r;
        }
      }
    }
    if (found == null) {
      return fail(err, KN_ERROR.KN_INVALID_CALL_ID);
    }
    fillRecord(getStruct(details, "callRec"), found);
    fillParticipants(getStruct(details, "participants"), found);
    return ok(err);
  }

  public static short KN_SetCallHistRecFlags(long recordId, int flags, long err) {
    synchronized (lock) {
      for (HistRec r : history) {
        if (r.id == recordId) {
          r.flags = flags;
          return ok(err);
        }
      }
    }
    return fail(err, KN_ERROR.KN_INVALID_CALL_ID);
  }

  /** Clears a thread's records (or one record of it when a record id is given), or all. */
  public static short KN_ClearAllCallHistRecs(String threadId, long recordId, long err) {
    long one = recordId == 0 ? 0 : cellLong(recordId);
    synchronized (lock) {
      history.removeIf(r -> (threadId == null || r.threadId.equals(threadId)) && (one == 0 || r.id == one));
    }
    return ok(err);
  }

  /** Delivery counts of a broadcast call record: its callees, reached unless offline. */
  public static short KN_GetDeliveryReport(String threadId, long recordId, long report, KN_Delivery_Report jreport, long err) {
    HistRec found = null;
    for (HistRec r : recordsOf(threadId)) {
      if (r.id == recordId) {
        found = r;
      }
    }
    if (found == null || found.type != KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_BGC_CALL.swigValue()) {
      return fail(err, KN_ERROR.KN_INVALID_CALL_ID);
    }
    int members = 0;
    int reached = 0;
    synchronized (lock) {
      Group g = groups.get(found.threadId);
      for (String uri : g == null ? java.util.Collections.<String>emptySet() : g.members.keySet()) {
        members++;
        reached += reachable(uri) ? 1 : 0;
      }
    }
    set(report, "totalCount", members);
    set(report, "noOfFailCntOffline", members - reached);
    set(report, "noOfSuccessfulCalls", reached);
    return ok(err);
  }

  // ---------------------------------------------------------------- data messages and files

  static long nextMessageId = 1;

  /** Gives a message its ids (kept when the app set them) and says if it is to a group. */
  static boolean stamp(long info, long id) {
    long session = getStruct(info, "stSessionInfo");
    if (getString(session, "sMessageID").isEmpty()) {
      set(session, "sMessageID", java.util.UUID.randomUUID().toString());
    }
    if (getString(session, "sConversationID").isEmpty()) {
      set(session, "sConversationID", java.util.UUID.randomUUID().toString());
    }
    set(info, "uiTimeStamp", System.currentTimeMillis() / 1000);
    int comm = getInt(info, "eDataMsgCommType");
    return comm == KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_PRE_ARRANGED_GROUP.swigValue();
  }

  static long newMessageId() {
    synchronized (lock) {
      return nextMessageId++;
    }
  }

  /**
   * A short data message: the server takes messages to a group session, and delivers messages to
   * another subscriber when that one is reachable.
   */
  public static short KN_SendShortDataMessage(long info, KN_DataMessageInfo jinfo, long payload, KN_DataMessagePayloadContents jpayload, int receiptType, long trxId, long err, long payloads) {
    if (offline(err)) {
      return 0;
    }
    if (getInt(payload, "uiNumPayload") <= 0 && length(payloads) == 0) {
      return fail(err, KN_ERROR.KN_INVALID_COUNT);
    }
    long id = newMessageId();
    setCell(trxId, id);
    boolean group = stamp(info, id) || reachable(getString(info, "pTerminatorPartyId"));
    long session = copyStruct(getStruct(info, "stSessionInfo"));
    upcall(cb -> {
      try {
        cb.KN_OnShortDataStatusCB(id, (short) (group ? 1 : 0), new KN_DataMessageSessionInfo(session, false), group ? KN_ERROR.KN_SUCCESS : KN_ERROR.KN_MEMBER_OFFLINE);
      } finally {
        release(session);
      }
    });
    return ok(err);
  }

  public static short KN_SendShortDataReceiptRespMessage(long info, KN_DataMessageInfo jinfo, int receiptType, long trxId, long err) {
    if (offline(err)) {
      return 0;
    }
    setCell(trxId, newMessageId());
    return ok(err);
  }

  public static short KN_SendFileDistributionDispMessage(long info, KN_DataMessageInfo jinfo, int receiptType, long trxId, long err) {
    if (offline(err)) {
      return 0;
    }
    setCell(trxId, newMessageId());
    return ok(err);
  }

  /** Files uploaded to this server: download URL to local path. */
  static final Map<String, String> uploads = new LinkedHashMap<String, String>();

  static java.io.File fileOf(long meta) {
    String path = getString(meta, "chFilePath");
    String name = getString(meta, "chFileName");
    java.io.File f = new java.io.File(path);
    return f.isDirectory() || (!f.exists() && !name.isEmpty()) ? new java.io.File(path, name) : f;
  }

  /** File distribution: the file is uploaded (when it exists), then offered to the recipients. */
  static short fileDistribution(long info, long meta, long trxId, long payload, long err) {
    if (offline(err)) {
      return 0;
    }
    long id = newMessageId();
    setCell(trxId, id);
    boolean group = stamp(info, id) || reachable(getString(info, "pTerminatorPartyId"));
    java.io.File file = fileOf(meta);
    boolean uploaded = file.isFile();
    if (uploaded) {
      String url = file.toURI().toString();
      synchronized (lock) {
        uploads.put(url, file.getPath());
      }
      set(meta, "sDownloadURL", url);
      set(meta, "uiFileSize", file.length());
    }
    long session = copyStruct(getStruct(info, "stSessionInfo"));
    long contents = payload == 0 ? 0 : copyStruct(payload);
    upcall(cb -> {
      try {
        KN_DataMessageSessionInfo s = new KN_DataMessageSessionInfo(session, false);
        KN_DataMessagePayloadContents c = contents == 0 ? null : new KN_DataMessagePayloadContents(contents, false);
        cb.KN_OnFileDistributionStatusCB(KN_OPERATION_TYPE.KN_OPTYPE_FILEDISTRIBUTION_SERVICE,
            uploaded ? KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_SUCCESS : KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_FAILED, id, s, c, null);
        if (uploaded) {
          cb.KN_OnFileDistributionStatusCB(KN_OPERATION_TYPE.KN_OPTYPE_FILEDISTRIBUTION_SERVICE,
              group ? KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_ESTABLISHED
                  : KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_TEMP_UNAVAILABLE, id, s, c, null);
        }
      } finally {
        release(session);
        release(contents);
      }
    });
    return ok(err);
  }

  public static short KN_StartFileDistribution(long info, KN_DataMessageInfo jinfo, long meta, KN_FileMetadataInfo jmeta, int receiptType, long trxId, long err, long payload, KN_DataMessagePayloadContents jpayload, long resPayload) {
    return fileDistribution(info, meta, trxId, payload, err);
  }

  public static short KN_StartFileDistribution2(long info, KN_DataMessageInfo jinfo, long meta, KN_FileMetadataInfo jmeta, int receiptType, long trxId, long err, long payload, KN_DataMessagePayloadContents jpayload, long resPayload, long largeMeta, KN_FileMetadataInfo jlargeMeta) {
    return fileDistribution(info, meta, trxId, payload, err);
  }

  /** Puts a copy of the held file (its path, or null) into the folder; the copy, or null when there is none. */
  static java.io.File deliver(String held, java.io.File dir) {
    if (held == null) {
      return null;
    }
    java.io.File from = new java.io.File(held);
    java.io.File to = new java.io.File(dir, from.getName());
    try {
      if (!to.equals(from)) {
        dir.mkdirs();
        java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      }
      return to;
    } catch (java.io.IOException e) {
      return null;
    }
  }

  /**
   * A download: files this server holds are those uploaded to it. The engine puts the file into
   * the app's attachment directory and answers its path with the request's message and conversation.
   */
  static void download(long attachment, long id) {
    String url = getString(attachment, "sDownloadURL");
    String held;
    synchronized (lock) {
      held = uploads.get(url);
    }
    java.io.File to = deliver(held, com.fenmezo.ui.util.GlobalSettingsAgent.getAttachmentDirectory());
    boolean known = to != null;
    long info = alloc();
    set(info, "sDownloadURL", url);
    set(info, "chFileName", getString(attachment, "chFileName"));
    set(info, "pFilePath", known ? to.getPath() : "");
    set(info, "sMessageID", getString(attachment, "sMessageID"));
    set(info, "sConversationID", getString(attachment, "sConversationID"));
    set(info, "eFileCategory", getInt(attachment, "eFileCategory"));
    upcall(cb -> {
      try {
        cb.KN_OnMIDownloadAttStatusCallback(id, known ? KN_MI_FILE_DOWNLOAD_STATUS.MI_SERV_FDS_FILE_DOWNLOAD_SUCCESS : KN_MI_FILE_DOWNLOAD_STATUS.MI_SERV_FDS_FILE_DOWNLOAD_FAILED,
            new KN_MIFileInfo(info, false), known ? KN_ERROR.KN_SUCCESS : KN_ERROR.KN_INVALID_MEMBER);
      } finally {
        release(info);
      }
    });
  }

  public static short KN_DownloadAttachment(long attachment, KN_MIAttachmentInfo jattachment, long trxId, long err) {
    if (offline(err)) {
      return 0;
    }
    long id = newMessageId();
    setCell(trxId, id);
    download(attachment, id);
    return ok(err);
  }

  public static short KN_StartFileBulkDownload(long list, long count, long err) {
    if (offline(err)) {
      return 0;
    }
    for (long a : elements(list, count > 0 ? (int) count : length(list))) {
      download(a, newMessageId());
    }
    return ok(err);
  }

  public static short KN_FetchMCDAttachment(int type, long list, long count, long err) {
    if (offline(err)) {
      return 0;
    }
    // each request is fetched into the folder it names: the file this server holds by its name
    for (long r : elements(list, count > 0 ? (int) count : length(list))) {
      String held = null;
      synchronized (lock) {
        for (String path : uploads.values()) {
          held = new java.io.File(path).getName().equals(getString(r, "fileName")) ? path : held;
        }
      }
      boolean known = deliver(held, new java.io.File(getString(r, "path"))) != null;
      set(r, "requestStatus", (known ? KN_ERROR.KN_SUCCESS : KN_ERROR.KN_INVALID_MEMBER).swigValue());
    }
    return ok(err);
  }

  // message inbox: nothing is stored for this subscriber on the server

  static final Map<Long, Long> inboxFlags = new HashMap<Long, Long>();

  public static short KN_StartMessageInboxSync(long input, KN_MISyncInput jinput, long err) {
    if (offline(err)) {
      return 0;
    }
    upcall(cb -> {
      cb.KN_OnMISyncStatusCallback(KN_MI_SYNC_STATUS.KN_MI_SYNC_BEGUN, KN_ERROR.KN_SUCCESS);
      cb.KN_OnMISyncStatusCallback(KN_MI_SYNC_STATUS.KN_MI_SYNC_ENDED, KN_ERROR.KN_SUCCESS);
    });
    return ok(err);
  }

  public static short KN_UpdateInboxMessageFlags(long session, KN_MIMessageSessionInfo jsession, long flags, long trxId, long err) {
    if (offline(err)) {
      return 0;
    }
    long id = newMessageId();
    setCell(trxId, id);
    upcall(cb -> cb.KN_OnMIUpdateFlagsCallback(id, KN_MI_FLAG_UPDATE_STATUS.KN_MI_UPDATE_FAILURE, KN_ERROR.KN_INVALID_MEMBER));
    return ok(err);
  }

  public static short KN_DeleteInboxMessage(long session, KN_MIMessageSessionInfo jsession, long trxId, long err) {
    if (offline(err)) {
      return 0;
    }
    long id = newMessageId();
    setCell(trxId, id);
    upcall(cb -> cb.KN_OnInboxMessageDeleteCallBack(id, KN_MI_MSG_DELETE_STATUS.KN_MI_DELETE_FAILURE, KN_ERROR.KN_INVALID_MEMBER));
    return ok(err);
  }

  // ---------------------------------------------------------------- the document store

  /** Documents (JSON text) by id, in insertion order. */
  static final LinkedHashMap<String, String> documents = new LinkedHashMap<String, String>();

  /** A document's thread: its conversation or thread id, else the document itself. */
  static String threadOf(String id, String doc) {
    try {
      org.json.JSONObject o = new org.json.JSONObject(doc);
      for (String k : new String[] {"threadId", "conversationId", "conversationID", "sConversationID"}) {
        if (o.has(k)) {
          return o.optString(k);
        }
      }
    } catch (org.json.JSONException e) {
      // not JSON: a thread of its own
    }
    return id;
  }

  /** Hands out documents as an engine-owned list, freed by KN_freeInternalDocumentListCB. */
  static void giveDocuments(long list, List<String[]> docs) {
    long array = allocArray(docs.size());
    for (int i = 0; i < docs.size(); i++) {
      long d = alloc();
      set(d, "docId", docs.get(i)[0]);
      set(d, "document", docs.get(i)[1]);
      set(d, "docSize", docs.get(i)[1].getBytes(StandardCharsets.UTF_8).length);
      set(d, "docError", KN_ERROR.KN_SUCCESS.swigValue());
      setSlot(array, i, new Ref(owned(d)));
    }
    set(list, "documents", array);
    set(list, "count", docs.size());
  }

  public static short KN_freeInternalDocumentListCB(long list) {
    Object array = raw(list, "documents");
    if (array instanceof Number) {
      release(((Number) array).longValue());
    }
    set(list, "documents", null);
    set(list, "count", 0);
    return 1;
  }

  public static short KN_InsertDocumentsById(short storage, long list, KN_DocumentList jlist, long err) {
    long[] docs = elements(getStruct(list, "documents"), getInt(list, "count"));
    synchronized (lock) {
      for (long d : docs) {
        String id = getString(d, "docId");
        if (id.isEmpty()) {
          id = java.util.UUID.randomUUID().toString();
          set(d, "docId", id);
        }
        if (documents.containsKey(id)) {
          set(d, "docError", KN_ERROR.KN_MCDATA_DB_DOC_ALREADY_EXISTS.swigValue());
        } else {
          documents.put(id, getString(d, "document"));
          set(d, "docError", KN_ERROR.KN_SUCCESS.swigValue());
        }
      }
    }
    return ok(err);
  }

  public static short KN_UpdateDocumentsById(long list, KN_DocumentList jlist, long err) {
    long[] docs = elements(getStruct(list, "documents"), getInt(list, "count"));
    synchronized (lock) {
      for (long d : docs) {
        String id = getString(d, "docId");
        if (documents.containsKey(id)) {
          documents.put(id, getString(d, "document"));
          set(d, "docError", KN_ERROR.KN_SUCCESS.swigValue());
        } else {
          set(d, "docError", KN_ERROR.KN_INVALID_MEMBER.swigValue());
        }
      }
    }
    return ok(err);
  }

  public static short KN_GetDocumentsById(String[] ids, int count, long list, KN_DocumentList jlist, long err) {
    List<String[]> out = new ArrayList<String[]>();
    synchronized (lock) {
      for (String id : strings(ids, count)) {
        if (documents.containsKey(id)) {
          out.add(new String[] {id, documents.get(id)});
        }
      }
    }
    giveDocuments(list, out);
    return ok(err);
  }

  /**
   * Documents (oldest first) as the fetch criteria ask: at most its count, taken from the end its
   * fetch order names, in its sort order; a criteria without an order asks for the newest first.
   */
  static List<String[]> asAsked(List<String[]> docs, long criteria) {
    int max = getInt(criteria, "count");
    int descending = KN_DOCUMENT_ORDER.KN_DOCUMENT_ORDER_DESCENDING.swigValue();
    boolean newest = raw(criteria, "fetchOrder") == null || getInt(criteria, "fetchOrder") == descending;
    boolean newestFirst = raw(criteria, "sortOrder") == null || getInt(criteria, "sortOrder") == descending;
    List<String[]> out = new ArrayList<String[]>(docs);
    if (newest) {
      Collections.reverse(out);
    }
    if (max > 0 && out.size() > max) {
      out = new ArrayList<String[]>(out.subList(0, max));
    }
    if (newest != newestFirst) {
      Collections.reverse(out);
    }
    return out;
  }

  /** The newest document of each thread, in the order the criteria ask. */
  public static short KN_GetHistoryThreads(long criteria, KN_FetchCriteria jcriteria, long profiles, KN_MessageStoreProfileIndexList jprofiles, long list, KN_DocumentList jlist, long err, String[] mdnList) {
    LinkedHashMap<String, String[]> newest = new LinkedHashMap<String, String[]>();
    synchronized (lock) {
      List<Map.Entry<String, String>> all = new ArrayList<Map.Entry<String, String>>(documents.entrySet());
      for (int i = all.size() - 1; i >= 0; i--) {
        String t = threadOf(all.get(i).getKey(), all.get(i).getValue());
        if (!newest.containsKey(t)) {
          newest.put(t, new String[] {all.get(i).getKey(), all.get(i).getValue()});
        }
      }
    }
    List<String[]> out = new ArrayList<String[]>(newest.values());
    Collections.reverse(out);
    giveDocuments(list, asAsked(out, criteria));
    return ok(err);
  }

  public static short KN_GetHistoryDocumentsInThread(long thread, KN_InboxThreadInfo jthread, long criteria, KN_FetchCriteria jcriteria, long profiles, KN_MessageStoreProfileIndexList jprofiles, long list, KN_DocumentList jlist, long err, String[] mdnList) {
    String threadId = getString(thread, "threadId");
    List<String[]> out = new ArrayList<String[]>();
    synchronized (lock) {
      for (Map.Entry<String, String> e : documents.entrySet()) {
        if (threadOf(e.getKey(), e.getValue()).equals(threadId)) {
          out.add(new String[] {e.getKey(), e.getValue()});
        }
      }
    }
    giveDocuments(list, asAsked(out, criteria));
    return ok(err);
  }

  // client-specific documents, kept on the server per document id

  static final Map<String, String> clientDocuments = new HashMap<String, String>();

  static void answerDocument(KN_OPERATION_TYPE op, String doc) {
    long s = alloc();
    set(s, "pJsonData", doc);
    set(s, "jsonDataLen", (long) doc.length());
    upcall(cb -> {
      try {
        cb.KN_OnServerResponseRecievedCB(op, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS, new SWIGTYPE_p_void(s, false));
      } finally {
        release(s);
      }
    });
  }

  public static short KN_UpdateClientSpecificDocument(long info, KN_ClientSpcDocUpdateInfo jinfo, long err) {
    if (offline(err)) {
      return 0;
    }
    long doc = getStruct(info, "documentInfo");
    String id = getString(doc, "docId");
    String text = getString(doc, "document");
    synchronized (lock) {
      clientDocuments.put(id, text);
    }
    answerDocument(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_CLIENT_SPC_DOC, text);
    return ok(err);
  }

  public static short KN_FetchClientSpecificDocument(long info, KN_ClientSpcDocfetchInfo jinfo, long err) {
    if (offline(err)) {
      return 0;
    }
    String doc;
    synchronized (lock) {
      doc = clientDocuments.get(getString(info, "docId"));
    }
    if (doc == null) {
      respond(KN_OPERATION_TYPE.KN_OPTYPE_FETCH_CLIENT_SPC_DOC, KN_SERVER_RESPONSE_CODE.KN_SERV_FEATURE_NOT_SUPPORTED);
    } else {
      answerDocument(KN_OPERATION_TYPE.KN_OPTYPE_FETCH_CLIENT_SPC_DOC, doc);
    }
    return ok(err);
  }

  /** The participants of the subscriber's own conference call. */
  public static short KN_FetchConfParticipantsInfo(long req, KN_ConfParticipantsReq jreq, long trxId, long err) {
    if (offline(err)) {
      return 0;
    }
    long id = newMessageId();
    setCell(trxId, id);
    String target = getString(req, "pTargetConfURI");
    List<String> parts = new ArrayList<String>();
    synchronized (lock) {
      for (Call c : calls.values()) {
        if (c.target.equals(target)) {
          parts.addAll(c.participants);
        }
      }
    }
    long resp = alloc();
    long list = allocArray(parts.size());
    for (int i = 0; i < parts.size(); i++) {
      long p = alloc();
      set(p, "teUri", parts.get(i));
      setSlot(list, i, new Ref(owned(p)));
    }
    set(resp, "fetchReqId", id);
    set(resp, "pTargetConfURI", target);
    set(resp, "eConfCallType", getInt(req, "eConfCallType"));
    set(resp, "confParticipantsCnt", (long) parts.size());
    set(resp, "currParticipantsCnt", (long) parts.size());
    setStruct(resp, "pParticipantList", list);
    release(list);
    afterReturn(() -> upcall(cb -> {
      try {
        cb.KN_OnServerResponseRecievedCB(KN_OPERATION_TYPE.KN_OPTYPE_FETCH_CONF_PARTICIPANTS, KN_SERVER_RESPONSE_CODE.KN_SERV_PARTICIPANTS_QUERY_SUCCESS, new SWIGTYPE_p_void(resp, false));
      } finally {
        release(resp);
      }
    }));
    return ok(err);
  }

  /** The users the subscriber is authorised for: the server lists none. */
  public static short KN_FetchAuthorizedUsers(long err) {
    if (offline(err)) {
      return 0;
    }
    long list = alloc();
    set(list, "numberOfAuthorizedUsers", 0L);
    set(list, "authorizedUsers", new String[0]);
    upcall(cb -> {
      try {
        cb.KN_OnServerResponseRecievedCB(KN_OPERATION_TYPE.KN_OPTYPE_AUTORIZED_USERS_FETCH_REQUEST, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS, new SWIGTYPE_p_void(list, false));
      } finally {
        release(list);
      }
    });
    return ok(err);
  }

  // ---------------------------------------------------------------- location and fences

  static final Map<String, Boolean> locationSubscriptions = new LinkedHashMap<String, Boolean>();
  static final List<String> mapStats = new ArrayList<String>();
  static boolean mapStatsOn;

  public static short KN_SubscribeLocation(long sub, KN_LOC_SUB_T jsub, long err, String[] mdnList) {
    if (offline(err)) {
      return 0;
    }
    boolean on = getShort(sub, "isSub") != 0;
    synchronized (lock) {
      for (String m : strings(mdnList, getInt(sub, "countList"))) {
        if (on) {
          locationSubscriptions.put(m, true);
        } else {
          locationSubscriptions.remove(m);
        }
      }
    }
    respond(KN_OPERATION_TYPE.KN_OPTYPE_LOCATION_SUBSCRIPTION_REQUEST, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS);
    return ok(err);
  }

  /**
   * The last known locations of the asked members of a group, each in its own slot: no member has
   * reported one. A member of the group gets its identity filled in.
   */
  public static short KN_GetGrpMemberLocationInfo(String groupId, int count, long list, long err) {
    synchronized (lock) {
      Group g = groups.get(groupId);
      if (g == null) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      for (long slot : elements(list, count)) {
        long identity = getStruct(slot, "memberIdentity");
        Member m = findMember(g.members, getString(identity, "uri"));
        if (m != null) {
          fillIdentity(identity, m);
        }
      }
    }
    return ok(err);
  }

  public static short KN_SetMapStatsInfo(long params, KN_MapStatsParams jparams, long err, String[] values) {
    synchronized (lock) {
      Collections.addAll(mapStats, strings(values, (int) Math.min(getLong(params, "mdnCount"), Integer.MAX_VALUE)));
    }
    return ok(err);
  }

  public static short KN_UpdateMapStats(short value, long err) {
    mapStatsOn = value != 0;
    if (!mapStatsOn) {
      synchronized (lock) {
        mapStats.clear();
      }
    }
    return ok(err);
  }

  /** Fences by trigger id (the fence's key, all a deletion carries): engine-owned copies of the KN_Fence_Info the app sent. */
  static final LinkedHashMap<String, Long> fences = new LinkedHashMap<String, Long>();
  static long nextFenceId = 1;

  public static short KN_FenceRequest(long rec, KN_Fence_Rec_Info jrec, long info, KN_Fence_Info jinfo, long trxId, long err) {
    if (offline(err)) {
      return 0;
    }
    String name = getString(info, "triggerID");
    int op = getInt(info, "fenceOP");
    long id;
    synchronized (lock) {
      Long old = fences.get(name);
      if (op == KN_FENCE_OPERATION_E.KN_FENCE_OP_DELETION.swigValue()) {
        if (old == null) {
          return fail(err, KN_ERROR.KN_INVALID_MEMBER);
        }
        fences.remove(name);
        release(old);
      } else if (op == KN_FENCE_OPERATION_E.KN_FENCE_OP_UPDATION.swigValue()) {
        if (old == null) {
          return fail(err, KN_ERROR.KN_INVALID_MEMBER);
        }
        copyInto(old, info);
      } else {
        if (old != null || name.isEmpty()) {
          return fail(err, KN_ERROR.KN_SQLITE_DB_ENTRY_EXIST);
        }
        long copy = copyStruct(info);
        String owner = uriOf(selfNumber());
        if (!owner.isEmpty()) {
          set(copy, "fenceOwner", owner);
        }
        fences.put(name, copy);
      }
      id = nextFenceId++;
    }
    setCell(trxId, id);
    long data = alloc();
    set(data, "uiFenceID", id);
    set(data, "triggerID", name);
    upcall(cb -> {
      try {
        cb.KN_OnServerResponseRecievedCB(KN_OPERATION_TYPE.KN_OPTYPE_FENCE_REQUEST, KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS, new SWIGTYPE_p_void(data, false));
      } finally {
        release(data);
      }
    });
    return ok(err);
  }

  public static short KN_GetNumOfFences(long count, long err) {
    synchronized (lock) {
      setCell(count, fences.size());
    }
    return ok(err);
  }

  public static short KN_GetAllFenceInfo(long count, long infos, long err) {
    long[] out = elements(infos, cellInt(count));
    synchronized (lock) {
      int i = 0;
      for (long f : fences.values()) {
        if (i >= out.length) {
          break;
        }
        copyInto(out[i++], f);
      }
      setCell(count, i);
    }
    return ok(err);
  }

  public static short KN_GetFenceInfo(String triggerId, long info, KN_Fence_Info jinfo, long err) {
    synchronized (lock) {
      Long f = fences.get(triggerId);
      if (f == null) {
        return fail(err, KN_ERROR.KN_INVALID_MEMBER);
      }
      copyInto(info, f);
    }
    return ok(err);
  }

  // ---------------------------------------------------------------- logs, accessories, tracking

  /** Log upload: the server receives the file when it exists. */
  public static short KN_UploadCompressedLog(long details, KN_UploadLogDetails jdetails, long err, String[] args) {
    if (offline(err)) {
      return 0;
    }
    java.io.File f = new java.io.File(getString(details, "pFilePath"), getString(details, "fileName"));
    boolean sent = f.isFile() || new java.io.File(getString(details, "pFilePath")).isFile();
    long copy = copyStruct(details);
    upcall(cb -> {
      try {
        cb.KN_OnLogUploadCompletedCB(new KN_UploadLogDetails(copy, false), (short) (sent ? 1 : 0));
      } finally {
        release(copy);
      }
    });
    return ok(err);
  }

  public static short KN_UploadCompressedLogEx(long list, KN_LogUpload_Info_List jlist, int count, long err) {
    if (offline(err)) {
      return 0;
    }
    return ok(err);
  }

  static final List<Integer> kapBtEvents = new ArrayList<Integer>();

  /** Messages to the Bluetooth accessory go out through the platform's accessory link. */
  public static short KN_KAPBtSendMsgWithParam(int event, long data, long err) {
    synchronized (lock) {
      kapBtEvents.add(event);
    }
    return ok(err);
  }

  public static short KN_KAPBtSendMsgResp(int event, long data) {
    synchronized (lock) {
      kapBtEvents.add(event);
    }
    return 1;
  }

  static final List<int[]> userActions = new ArrayList<int[]>();

  public static short KN_TrackUserAction(int component, int event, long err) {
    synchronized (lock) {
      userActions.add(new int[] {component, event});
    }
    return ok(err);
  }

  public static short KN_TrackUserAction_CQI(int component, int event, long err, long val, KN_CQIReqInfo jval) {
    return KN_TrackUserAction(component, event, err);
  }

  static final Map<String, Object> devicePresence = new HashMap<String, Object>();
  static final List<String> telemetryItems = new ArrayList<String>();

  public static short KN_SendDevicePresenceAndCapability(long caps, KN_DevicePresenceAndCapability jcaps, long err) {
    if (offline(err)) {
      return 0;
    }
    synchronized (lock) {
      devicePresence.put("mdn", getString(caps, "mdn"));
      devicePresence.put("capabilityCount", getShort(caps, "capabilityCount"));
    }
    return ok(err);
  }

  public static short KN_SendDeviceTelemetryDetails(long details, KN_DeviceTelemetryDetails jdetails, long err) {
    return offline(err) ? (short) 0 : ok(err);
  }

  public static short KN_StartMonitoringDeviceTelemetryDetails(String[] items, int count, long err) {
    synchronized (lock) {
      telemetryItems.clear();
      Collections.addAll(telemetryItems, strings(items, count));
    }
    return ok(err);
  }

  public static short KN_StopMonitoringDeviceTelemetryDetails(long err) {
    synchronized (lock) {
      telemetryItems.clear();
    }
    return ok(err);
  }

  /** Push notifications come from a push service this stand-in does not have. */
  public static short KN_ProcessPushNotificationMsg(long msg, KN_PushNotificationMessage jmsg, byte[] ppscid, long size, long status, long err) {
    return fail(err, KN_ERROR.KN_CANNOT_CALL_THE_API);
  }

  // server-provisioned values this server does not provision
  public static short KN_GetTUSMSAddress(byte[] address, long size, long err) {
    return fail(err, KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE);
  }

  public static short KN_GetLocationPublishInterval(long interval, long err) {
    return fail(err, KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE);
  }

  // ---- Generated from the calls in com.kn.jni: struct fields, arrays, pointers, director plumbing ----
  public static void Callback_KN_OnAmbientCallDisconnectInfoCB(long a0, Callback a1, int a2) { }
  public static void Callback_KN_OnAmbientCallDisconnectInfoCBSwigExplicitCallback(long a0, Callback a1, int a2) { }
  public static void Callback_KN_OnCallAlertRecievedCB(long a0, Callback a1, long a2, KN_CallAlertInfo a3) { }
  public static void Callback_KN_OnCallAlertRecievedCBSwigExplicitCallback(long a0, Callback a1, long a2, KN_CallAlertInfo a3) { }
  public static void Callback_KN_OnCallIncomingCB(long a0, Callback a1, long a2, long a3, long a4, KN_CallInfo a5, short a6) { }
  public static void Callback_KN_OnCallIncomingCBSwigExplicitCallback(long a0, Callback a1, long a2, long a3, long a4, KN_CallInfo a5, short a6) { }
  public static void Callback_KN_OnCallInfoChangeCB(long a0, Callback a1, long a2, long a3, KN_TalkerInfo a4, long a5, KN_CallSupplInfo a6) { }
  public static void Callback_KN_OnCallInfoChangeCBSwigExplicitCallback(long a0, Callback a1, long a2, long a3, KN_TalkerInfo a4, long a5, KN_CallSupplInfo a6) { }
  public static void Callback_KN_OnCallRingingCB(long a0, Callback a1, long a2, long a3, KN_RingingInfo a4) { }
  public static void Callback_KN_OnCallRingingCBSwigExplicitCallback(long a0, Callback a1, long a2, long a3, KN_RingingInfo a4) { }
  public static void Callback_KN_OnCallStatusChangeCB(long a0, Callback a1, long a2, int a3, int a4, int a5, int a6, long a7, KN_CallSupplInfo a8, short a9) { }
  public static void Callback_KN_OnCallStatusChangeCBSwigExplicitCallback(long a0, Callback a1, long a2, int a3, int a4, int a5, int a6, long a7, KN_CallSupplInfo a8, short a9) { }
  public static void Callback_KN_OnDataSessionStatusChangeCB(long a0, Callback a1, int a2) { }
  public static void Callback_KN_OnDataSessionStatusChangeCBSwigExplicitCallback(long a0, Callback a1, int a2) { }
  public static void Callback_KN_OnDisplayMissedCallAlertCB(long a0, Callback a1, int a2, long a3, KN_CallInfo a4) { }
  public static void Callback_KN_OnDisplayMissedCallAlertCBSwigExplicitCallback(long a0, Callback a1, int a2, long a3, KN_CallInfo a4) { }
  public static void Callback_KN_OnEmergencyAlertDeliveryStatusCB(long a0, Callback a1, int a2, long a3, short a4, int a5) { }
  public static void Callback_KN_OnEmergencyAlertDeliveryStatusCBSwigExplicitCallback(long a0, Callback a1, int a2, long a3, short a4, int a5) { }
  public static void Callback_KN_OnEmergencyAlertRecievedCB(long a0, Callback a1, long a2, KN_EmergencyAlertInfo a3) { }
  public static void Callback_KN_OnEmergencyAlertRecievedCBSwigExplicitCallback(long a0, Callback a1, long a2, KN_EmergencyAlertInfo a3) { }
  public static void Callback_KN_OnEmergencyRejoinCB(long a0, Callback a1, long a2, KN_EmergencyRejoinInfo a3) { }
  public static void Callback_KN_OnEmergencyRejoinCBSwigExplicitCallback(long a0, Callback a1, long a2, KN_EmergencyRejoinInfo a3) { }
  public static void Callback_KN_OnEnableLoggingCB(long a0, Callback a1, long a2) { }
  public static void Callback_KN_OnEnableLoggingCBSwigExplicitCallback(long a0, Callback a1, long a2) { }
  public static void Callback_KN_OnFileDistributionSessionRequestRcvdCB(long a0, Callback a1, long a2, long a3, KN_DataMessageInfo a4, long a5, KN_FileMetadataInfo a6, long a7, KN_FileMetadataInfo a8, int a9, long a10, KN_DataMessagePayloadContents a11) { }
  public static void Callback_KN_OnFileDistributionSessionRequestRcvdCBSwigExplicitCallback(long a0, Callback a1, long a2, long a3, KN_DataMessageInfo a4, long a5, KN_FileMetadataInfo a6, long a7, KN_FileMetadataInfo a8, int a9, long a10, KN_DataMessagePayloadContents a11) { }
  public static void Callback_KN_OnFileDistributionStatusCB(long a0, Callback a1, int a2, int a3, long a4, long a5, KN_DataMessageSessionInfo a6, long a7, KN_DataMessagePayloadContents a8, long a9) { }
  public static void Callback_KN_OnFileDistributionStatusCBSwigExplicitCallback(long a0, Callback a1, int a2, int a3, long a4, long a5, KN_DataMessageSessionInfo a6, long a7, KN_DataMessagePayloadContents a8, long a9) { }
  public static void Callback_KN_OnGenericInfoCB(long a0, Callback a1, long a2, KN_GenericEventInfo a3, long a4) { }
  public static void Callback_KN_OnGenericInfoCBSwigExplicitCallback(long a0, Callback a1, long a2, KN_GenericEventInfo a3, long a4) { }
  public static void Callback_KN_OnGroupMgmtInfoChangeCB(long a0, Callback a1, int a2, long a3) { }
  public static void Callback_KN_OnGroupMgmtInfoChangeCBSwigExplicitCallback(long a0, Callback a1, int a2, long a3) { }
  public static void Callback_KN_OnInboxMessageDeleteCallBack(long a0, Callback a1, long a2, int a3, int a4) { }
  public static void Callback_KN_OnInboxMessageDeleteCallBackSwigExplicitCallback(long a0, Callback a1, long a2, int a3, int a4) { }
  public static void Callback_KN_OnInitCompleteCB(long a0, Callback a1, int a2, int a3) { }
  public static void Callback_KN_OnInitCompleteCBSwigExplicitCallback(long a0, Callback a1, int a2, int a3) { }
  public static void Callback_KN_OnIpaRecievedCB(long a0, Callback a1, long a2, KN_MemberIdentity a3) { }
  public static void Callback_KN_OnIpaRecievedCBSwigExplicitCallback(long a0, Callback a1, long a2, KN_MemberIdentity a3) { }
  public static void Callback_KN_OnKapBtMsgReceivedCB(long a0, Callback a1, int a2, long a3, long a4) { }
  public static void Callback_KN_OnKapBtMsgReceivedCBSwigExplicitCallback(long a0, Callback a1, int a2, long a3, long a4) { }
  public static void Callback_KN_OnLocConfigReceivedCB(long a0, Callback a1, long a2, KN_Location_ConfigInfo a3) { }
  public static void Callback_KN_OnLocConfigReceivedCBSwigExplicitCallback(long a0, Callback a1, long a2, KN_Location_ConfigInfo a3) { }
  public static void Callback_KN_OnLogUploadCompletedCB(long a0, Callback a1, long a2, KN_UploadLogDetails a3, short a4) { }
  public static void Callback_KN_OnLogUploadCompletedCBSwigExplicitCallback(long a0, Callback a1, long a2, KN_UploadLogDetails a3, short a4) { }
  public static void Callback_KN_OnMCDBHistoryCB(long a0, Callback a1, long a2, KN_DocumentList a3) { }
  public static void Callback_KN_OnMCDBHistoryCBSwigExplicitCallback(long a0, Callback a1, long a2, KN_DocumentList a3) { }
  public static void Callback_KN_OnMIDownloadAttStatusCallback(long a0, Callback a1, long a2, int a3, long a4, KN_MIFileInfo a5, int a6) { }
  public static void Callback_KN_OnMIDownloadAttStatusCallbackSwigExplicitCallback(long a0, Callback a1, long a2, int a3, long a4, KN_MIFileInfo a5, int a6) { }
  public static void Callback_KN_OnMISyncDataCallback(long a0, Callback a1, long a2, KN_MIString a3) { }
  public static void Callback_KN_OnMISyncDataCallbackSwigExplicitCallback(long a0, Callback a1, long a2, KN_MIString a3) { }
  public static void Callback_KN_OnMISyncStatusCallback(long a0, Callback a1, int a2, int a3) { }
  public static void Callback_KN_OnMISyncStatusCallbackSwigExplicitCallback(long a0, Callback a1, int a2, int a3) { }
  public static void Callback_KN_OnMIUpdateFlagsCallback(long a0, Callback a1, long a2, int a3, int a4) { }
  public static void Callback_KN_OnMIUpdateFlagsCallbackSwigExplicitCallback(long a0, Callback a1, long a2, int a3, int a4) { }
  public static void Callback_KN_OnPTXNotificationReceivedCB(long a0, Callback a1, long a2, KN_PTXNotificationInfo a3) { }
  public static void Callback_KN_OnPTXNotificationReceivedCBSwigExplicitCallback(long a0, Callback a1, long a2, KN_PTXNotificationInfo a3) { }
  public static void Callback_KN_OnReConnectRequestCB(long a0, Callback a1, int a2) { }
  public static void Callback_KN_OnReConnectRequestCBSwigExplicitCallback(long a0, Callback a1, int a2) { }
  public static void Callback_KN_OnSelfPresenceChangeCB(long a0, Callback a1, long a2) { }
  public static void Callback_KN_OnSelfPresenceChangeCBSwigExplicitCallback(long a0, Callback a1, long a2) { }
  public static void Callback_KN_OnServerRequestSendingCB(long a0, Callback a1, int a2) { }
  public static void Callback_KN_OnServerRequestSendingCBSwigExplicitCallback(long a0, Callback a1, int a2) { }
  public static void Callback_KN_OnServerResponseRecievedCB(long a0, Callback a1, int a2, int a3, long a4) { }
  public static void Callback_KN_OnServerResponseRecievedCBSwigExplicitCallback(long a0, Callback a1, int a2, int a3, long a4) { }
  public static void Callback_KN_OnShortDataRcvdCB(long a0, Callback a1, long a2, KN_DataMessageInfo a3, long a4, KN_DataMessagePayloadContents a5, int a6) { }
  public static void Callback_KN_OnShortDataRcvdCBSwigExplicitCallback(long a0, Callback a1, long a2, KN_DataMessageInfo a3, long a4, KN_DataMessagePayloadContents a5, int a6) { }
  public static void Callback_KN_OnShortDataReceiptMessageRcvdCB(long a0, Callback a1, long a2, KN_DataMessageInfo a3, int a4) { }
  public static void Callback_KN_OnShortDataReceiptMessageRcvdCBSwigExplicitCallback(long a0, Callback a1, long a2, KN_DataMessageInfo a3, int a4) { }
  public static void Callback_KN_OnShortDataStatusCB(long a0, Callback a1, long a2, short a3, long a4, KN_DataMessageSessionInfo a5, int a6) { }
  public static void Callback_KN_OnShortDataStatusCBSwigExplicitCallback(long a0, Callback a1, long a2, short a3, long a4, KN_DataMessageSessionInfo a5, int a6) { }
  public static void Callback_KN_OnShutDownCompleteCB(long a0, Callback a1, int a2) { }
  public static void Callback_KN_OnShutDownCompleteCBSwigExplicitCallback(long a0, Callback a1, int a2) { }
  public static void Callback_KN_OnStatusMessageDeliveryStatusCB(long a0, Callback a1, long a2, short a3, int a4) { }
  public static void Callback_KN_OnStatusMessageDeliveryStatusCBSwigExplicitCallback(long a0, Callback a1, long a2, short a3, int a4) { }
  public static void Callback_KN_OnStatusMessageRecievedCB(long a0, Callback a1, int a2, long a3, KN_StatusMessageInfo a4) { }
  public static void Callback_KN_OnStatusMessageRecievedCBSwigExplicitCallback(long a0, Callback a1, int a2, long a3, KN_StatusMessageInfo a4) { }
  public static void Callback_KN_OnSubscriberConfigInfoChangeCB(long a0, Callback a1, long a2, long a3) { }
  public static void Callback_KN_OnSubscriberConfigInfoChangeCBSwigExplicitCallback(long a0, Callback a1, long a2, long a3) { }
  public static void Callback_KN_OnSyncStatusChangeCB(long a0, Callback a1, int a2, long a3) { }
  public static void Callback_KN_OnSyncStatusChangeCBSwigExplicitCallback(long a0, Callback a1, int a2, long a3) { }
  public static void Callback_KN_OnUserCheckAlertDeliveryStatusCB(long a0, Callback a1, long a2, short a3, int a4) { }
  public static void Callback_KN_OnUserCheckAlertDeliveryStatusCBSwigExplicitCallback(long a0, Callback a1, long a2, short a3, int a4) { }
  public static void Callback_KN_OnUserCheckAlertRecievedCB(long a0, Callback a1, String a2, long a3, KN_UserCheckInfo a4) { }
  public static void Callback_KN_OnUserCheckAlertRecievedCBSwigExplicitCallback(long a0, Callback a1, String a2, long a3, KN_UserCheckInfo a4) { }
  public static void Callback_KN_OnVideoCallIncomingCB(long a0, Callback a1, long a2, long a3, KN_CallInfo a4, short a5, int a6) { }
  public static void Callback_KN_OnVideoCallIncomingCBSwigExplicitCallback(long a0, Callback a1, long a2, long a3, KN_CallInfo a4, short a5, int a6) { }
  public static void Callback_KN_OnVideoCallIncomingExtdCB(long a0, Callback a1, long a2, long a3) { }
  public static void Callback_KN_OnVideoCallIncomingExtdCBSwigExplicitCallback(long a0, Callback a1, long a2, long a3) { }
  public static void Callback_KN_OnVideoCallStatsChangeCB(long a0, Callback a1, long a2, String a3, int a4, int a5) { }
  public static void Callback_KN_OnVideoCallStatsChangeCBSwigExplicitCallback(long a0, Callback a1, long a2, String a3, int a4, int a5) { }
  public static void Callback_KN_OnVideoCallStatusChangeCB(long a0, Callback a1, long a2, int a3, int a4, int a5, int a6, int a7, long a8, KN_VideoTalkerInfo a9) { }
  public static void Callback_KN_OnVideoCallStatusChangeCBSwigExplicitCallback(long a0, Callback a1, long a2, int a3, int a4, int a5, int a6, int a7, long a8, KN_VideoTalkerInfo a9) { }
  public static void Callback_KN_OnVideoCallStatusChangeExtdCB(long a0, Callback a1, long a2, long a3) { }
  public static void Callback_KN_OnVideoCallStatusChangeExtdCBSwigExplicitCallback(long a0, Callback a1, long a2, long a3) { }
  public static void Callback_KN_OnVideoPullRequestIncomingCB(long a0, Callback a1, long a2, long a3, KN_CallInfo a4, int a5) { }
  public static void Callback_KN_OnVideoPullRequestIncomingCBSwigExplicitCallback(long a0, Callback a1, long a2, long a3, KN_CallInfo a4, int a5) { }
  public static void Callback_KN_OnVideoPullRequestIncomingExtdCB(long a0, Callback a1, long a2, long a3) { }
  public static void Callback_KN_OnVideoPullRequestIncomingExtdCBSwigExplicitCallback(long a0, Callback a1, long a2, long a3) { }
  public static void Callback_KN_PLTUpdateSecureKeyInfoCB(long a0, Callback a1, String a2, String a3) { }
  public static void Callback_KN_PLTUpdateSecureKeyInfoCBSwigExplicitCallback(long a0, Callback a1, String a2, String a3) { }
  public static void Callback_KN_PltPutClientFSForCC(long a0, Callback a1, String a2) { }
  public static void Callback_KN_PltPutClientFSForCCSwigExplicitCallback(long a0, Callback a1, String a2) { }
  public static void Callback_KN_PltStartGetSubConfigCB(long a0, Callback a1, long a2) { }
  public static void Callback_KN_PltStartGetSubConfigCBSwigExplicitCallback(long a0, Callback a1, long a2) { }
  public static void Callback_KN_PltUpdateValueCB(long a0, Callback a1, int a2, long a3) { }
  public static void Callback_KN_PltUpdateValueCBSwigExplicitCallback(long a0, Callback a1, int a2, long a3) { }
  public static void Callback_KN_WatchDogActionCB(long a0, Callback a1, int a2) { }
  public static void Callback_KN_WatchDogActionCBSwigExplicitCallback(long a0, Callback a1, int a2) { }
  public static void Callback_KN_onIpaDeliveryStatusCb(long a0, Callback a1, long a2, short a3, int a4) { }
  public static void Callback_KN_onIpaDeliveryStatusCbSwigExplicitCallback(long a0, Callback a1, long a2, short a3, int a4) { }
  public static void Callback_KN_onPagerModeMsgReceivedCb(long a0, Callback a1, long a2, KN_PagerMsgInfo a3) { }
  public static void Callback_KN_onPagerModeMsgReceivedCbSwigExplicitCallback(long a0, Callback a1, long a2, KN_PagerMsgInfo a3) { }
  public static void Callback_change_ownership(Callback a0, long a1, boolean a2) { }
  public static void Callback_director_connect(Callback a0, long a1, boolean a2, boolean a3) { connectDirector(a1, a0); }
  public static long ClientLCMSInfo_deny_info_get(long a0, ClientLCMSInfo a1) { return getStruct(a0, "deny_info"); }
  public static void ClientLCMSInfo_deny_info_set(long a0, ClientLCMSInfo a1, long a2, DenyStatusInfo a3) { setStruct(a0, "deny_info", a2); }
  public static long ClientLCMSInfo_deviceDetails_get(long a0, ClientLCMSInfo a1) { return getLong(a0, "deviceDetails"); }
  public static void ClientLCMSInfo_deviceDetails_set(long a0, ClientLCMSInfo a1, long a2) { set(a0, "deviceDetails", a2); }
  public static String ClientLCMSInfo_id_get(long a0, ClientLCMSInfo a1) { return getString(a0, "id"); }
  public static void ClientLCMSInfo_id_set(long a0, ClientLCMSInfo a1, String a2) { set(a0, "id", a2); }
  public static int ClientLCMSInfo_status_get(long a0, ClientLCMSInfo a1) { return getInt(a0, "status"); }
  public static void ClientLCMSInfo_status_set(long a0, ClientLCMSInfo a1, int a2) { set(a0, "status", a2); }
  public static long ClientLCMSInfo_upgrade_info_get(long a0, ClientLCMSInfo a1) { return getStruct(a0, "upgrade_info"); }
  public static void ClientLCMSInfo_upgrade_info_set(long a0, ClientLCMSInfo a1, long a2, UpgradeStatusInfo a3) { setStruct(a0, "upgrade_info", a2); }
  public static String DenyStatusInfo_start_date_get(long a0, DenyStatusInfo a1) { return getString(a0, "start_date"); }
  public static void DenyStatusInfo_start_date_set(long a0, DenyStatusInfo a1, String a2) { set(a0, "start_date", a2); }
  public static int DenyStatusInfo_status_code_get(long a0, DenyStatusInfo a1) { return getInt(a0, "status_code"); }
  public static void DenyStatusInfo_status_code_set(long a0, DenyStatusInfo a1, int a2) { set(a0, "status_code", a2); }
  public static String DenyStatusInfo_status_txt_get(long a0, DenyStatusInfo a1) { return getString(a0, "status_txt"); }
  public static void DenyStatusInfo_status_txt_set(long a0, DenyStatusInfo a1, String a2) { set(a0, "status_txt", a2); }
  public static String DenyStatusInfo_status_url_get(long a0, DenyStatusInfo a1) { return getString(a0, "status_url"); }
  public static void DenyStatusInfo_status_url_set(long a0, DenyStatusInfo a1, String a2) { set(a0, "status_url", a2); }
  public static int DenyStatusInfo_user_notify_mand_get(long a0, DenyStatusInfo a1) { return getInt(a0, "user_notify_mand"); }
  public static void DenyStatusInfo_user_notify_mand_set(long a0, DenyStatusInfo a1, int a2) { set(a0, "user_notify_mand", a2); }
  public static int KN_4RE_TelemetryInfo_triggerStatus_get(long a0, KN_4RE_TelemetryInfo a1) { return getInt(a0, "triggerStatus"); }
  public static void KN_4RE_TelemetryInfo_triggerStatus_set(long a0, KN_4RE_TelemetryInfo a1, int a2) { set(a0, "triggerStatus", a2); }
  public static long KN_ABDG_Config_Info_maxABDG_get(long a0, KN_ABDG_Config_Info a1) { return getLong(a0, "maxABDG"); }
  public static void KN_ABDG_Config_Info_maxABDG_set(long a0, KN_ABDG_Config_Info a1, long a2) { set(a0, "maxABDG", a2); }
  public static long KN_ABDG_Config_Info_maxLargeABDGInCorp_get(long a0, KN_ABDG_Config_Info a1) { return getLong(a0, "maxLargeABDGInCorp"); }
  public static void KN_ABDG_Config_Info_maxLargeABDGInCorp_set(long a0, KN_ABDG_Config_Info a1, long a2) { set(a0, "maxLargeABDGInCorp", a2); }
  public static long KN_ABDG_Config_Info_maxUsersInLargeABDG_get(long a0, KN_ABDG_Config_Info a1) { return getLong(a0, "maxUsersInLargeABDG"); }
  public static void KN_ABDG_Config_Info_maxUsersInLargeABDG_set(long a0, KN_ABDG_Config_Info a1, long a2) { set(a0, "maxUsersInLargeABDG", a2); }
  public static int KN_AstroConvtlHistInfo_ePrivacyStatus_get(long a0, KN_AstroConvtlHistInfo a1) { return getInt(a0, "ePrivacyStatus"); }
  public static void KN_AstroConvtlHistInfo_ePrivacyStatus_set(long a0, KN_AstroConvtlHistInfo a1, int a2) { set(a0, "ePrivacyStatus", a2); }
  public static String KN_AstroConvtlHistInfo_frequencyName_get(long a0, KN_AstroConvtlHistInfo a1) { return getString(a0, "frequencyName"); }
  public static void KN_AstroConvtlHistInfo_frequencyName_set(long a0, KN_AstroConvtlHistInfo a1, String a2) { set(a0, "frequencyName", a2); }
  public static int KN_AstroConvtlHistInfo_iFreqID_get(long a0, KN_AstroConvtlHistInfo a1) { return getInt(a0, "iFreqID"); }
  public static void KN_AstroConvtlHistInfo_iFreqID_set(long a0, KN_AstroConvtlHistInfo a1, int a2) { set(a0, "iFreqID", a2); }
  public static String[] KN_AuthorizedUserList_authorizedUsers_get(long a0, KN_AuthorizedUserList a1) { return getStrings(a0, "authorizedUsers"); }
  public static void KN_AuthorizedUserList_authorizedUsers_set(long a0, KN_AuthorizedUserList a1, long a2) { set(a0, "authorizedUsers", a2); }
  public static long KN_AuthorizedUserList_numberOfAuthorizedUsers_get(long a0, KN_AuthorizedUserList a1) { return getLong(a0, "numberOfAuthorizedUsers"); }
  public static void KN_AuthorizedUserList_numberOfAuthorizedUsers_set(long a0, KN_AuthorizedUserList a1, long a2) { set(a0, "numberOfAuthorizedUsers", a2); }
  public static short KN_BWC_TelemetryInfo_batteryLevel_get(long a0, KN_BWC_TelemetryInfo a1) { return getShort(a0, "batteryLevel"); }
  public static void KN_BWC_TelemetryInfo_batteryLevel_set(long a0, KN_BWC_TelemetryInfo a1, short a2) { set(a0, "batteryLevel", a2); }
  public static String KN_BWC_TelemetryInfo_memoryRemaining_get(long a0, KN_BWC_TelemetryInfo a1) { return getString(a0, "memoryRemaining"); }
  public static void KN_BWC_TelemetryInfo_memoryRemaining_set(long a0, KN_BWC_TelemetryInfo a1, String a2) { set(a0, "memoryRemaining", a2); }
  public static short KN_BWC_TelemetryInfo_recordingStatusProvided_get(long a0, KN_BWC_TelemetryInfo a1) { return getShort(a0, "recordingStatusProvided"); }
  public static void KN_BWC_TelemetryInfo_recordingStatusProvided_set(long a0, KN_BWC_TelemetryInfo a1, short a2) { set(a0, "recordingStatusProvided", a2); }
  public static short KN_BWC_TelemetryInfo_recordingStatus_get(long a0, KN_BWC_TelemetryInfo a1) { return getShort(a0, "recordingStatus"); }
  public static void KN_BWC_TelemetryInfo_recordingStatus_set(long a0, KN_BWC_TelemetryInfo a1, short a2) { set(a0, "recordingStatus", a2); }
  public static int KN_CALL_HISTORY_DATA_ch_operation_get(long a0, KN_CALL_HISTORY_DATA a1) { return getInt(a0, "ch_operation"); }
  public static void KN_CALL_HISTORY_DATA_ch_operation_set(long a0, KN_CALL_HISTORY_DATA a1, int a2) { set(a0, "ch_operation", a2); }
  public static int KN_CALL_HISTORY_DATA_recordId_get(long a0, KN_CALL_HISTORY_DATA a1) { return getInt(a0, "recordId"); }
  public static void KN_CALL_HISTORY_DATA_recordId_set(long a0, KN_CALL_HISTORY_DATA a1, int a2) { set(a0, "recordId", a2); }
  public static String KN_CALL_HISTORY_DATA_threadId_get(long a0, KN_CALL_HISTORY_DATA a1) { return getString(a0, "threadId"); }
  public static void KN_CALL_HISTORY_DATA_threadId_set(long a0, KN_CALL_HISTORY_DATA a1, String a2) { set(a0, "threadId", a2); }
  public static String KN_CBL_Config_Info_auth_cell_uri_get(long a0, KN_CBL_Config_Info a1) { return getString(a0, "auth_cell_uri"); }
  public static void KN_CBL_Config_Info_auth_cell_uri_set(long a0, KN_CBL_Config_Info a1, String a2) { set(a0, "auth_cell_uri", a2); }
  public static String KN_CBL_Config_Info_auth_wifi_uri_get(long a0, KN_CBL_Config_Info a1) { return getString(a0, "auth_wifi_uri"); }
  public static void KN_CBL_Config_Info_auth_wifi_uri_set(long a0, KN_CBL_Config_Info a1, String a2) { set(a0, "auth_wifi_uri", a2); }
  public static String KN_CBL_Config_Info_map_cell_uri_get(long a0, KN_CBL_Config_Info a1) { return getString(a0, "map_cell_uri"); }
  public static void KN_CBL_Config_Info_map_cell_uri_set(long a0, KN_CBL_Config_Info a1, String a2) { set(a0, "map_cell_uri", a2); }
  public static String KN_CBL_Config_Info_map_gcell_uri_get(long a0, KN_CBL_Config_Info a1) { return getString(a0, "map_gcell_uri"); }
  public static void KN_CBL_Config_Info_map_gcell_uri_set(long a0, KN_CBL_Config_Info a1, String a2) { set(a0, "map_gcell_uri", a2); }
  public static String KN_CBL_Config_Info_map_gwifi_uri_get(long a0, KN_CBL_Config_Info a1) { return getString(a0, "map_gwifi_uri"); }
  public static void KN_CBL_Config_Info_map_gwifi_uri_set(long a0, KN_CBL_Config_Info a1, String a2) { set(a0, "map_gwifi_uri", a2); }
  public static String KN_CBL_Config_Info_map_wifi_uri_get(long a0, KN_CBL_Config_Info a1) { return getString(a0, "map_wifi_uri"); }
  public static void KN_CBL_Config_Info_map_wifi_uri_set(long a0, KN_CBL_Config_Info a1, String a2) { set(a0, "map_wifi_uri", a2); }
  public static String KN_CBL_Config_Info_sgw_root_cell_uri_get(long a0, KN_CBL_Config_Info a1) { return getString(a0, "sgw_root_cell_uri"); }
  public static void KN_CBL_Config_Info_sgw_root_cell_uri_set(long a0, KN_CBL_Config_Info a1, String a2) { set(a0, "sgw_root_cell_uri", a2); }
  public static String KN_CBL_Config_Info_sgw_root_wifi_uri_get(long a0, KN_CBL_Config_Info a1) { return getString(a0, "sgw_root_wifi_uri"); }
  public static void KN_CBL_Config_Info_sgw_root_wifi_uri_set(long a0, KN_CBL_Config_Info a1, String a2) { set(a0, "sgw_root_wifi_uri", a2); }
  public static String KN_CB_Bucket_Info_aBucketName_get(long a0, KN_CB_Bucket_Info a1) { return getString(a0, "aBucketName"); }
  public static int KN_CB_Bucket_Info_eBucket_get(long a0, KN_CB_Bucket_Info a1) { return getInt(a0, "eBucket"); }
  public static void KN_CQIReqInfo_callOriginator_set(long a0, KN_CQIReqInfo a1, long a2, KN_MemberIdentity a3) { setStruct(a0, "callOriginator", a2); }
  public static void KN_CQIReqInfo_pMemCount_set(long a0, KN_CQIReqInfo a1, int a2) { set(a0, "pMemCount", a2); }
  public static void KN_CQIReqInfo_pMemberIdentity_set(long a0, KN_CQIReqInfo a1, long a2, KN_MemberIdentity a3) { setStruct(a0, "pMemberIdentity", a2); }
  public static long KN_CQIResInfo_cqiResultParam_get(long a0, KN_CQIResInfo a1) { return getLong(a0, "cqiResultParam"); }
  public static short KN_CQIResInfo_remoteCount_get(long a0, KN_CQIResInfo a1) { return getShort(a0, "remoteCount"); }
  public static short KN_CQI_CONFIG_DISPLAY_INFO_isSelfCqiIconDisp_get(long a0, KN_CQI_CONFIG_DISPLAY_INFO a1) { return getShort(a0, "isSelfCqiIconDisp"); }
  public static short KN_CQI_CONFIG_DISPLAY_INFO_isTargetCqiIconDisp_get(long a0, KN_CQI_CONFIG_DISPLAY_INFO a1) { return getShort(a0, "isTargetCqiIconDisp"); }
  public static int KN_CallAlertInfo_callAlertType_get(long a0, KN_CallAlertInfo a1) { return getInt(a0, "callAlertType"); }
  public static long KN_CallAlertInfo_callOriginator_get(long a0, KN_CallAlertInfo a1) { return getStruct(a0, "callOriginator"); }
  public static int KN_CallAlertInfo_callType_get(long a0, KN_CallAlertInfo a1) { return getInt(a0, "callType"); }
  public static long KN_CallAlertInfo_u_get(long a0, KN_CallAlertInfo a1) { return getStruct(a0, "u"); }
  public static long KN_CallAlertInfo_u_groupInfo_get(long a0, KN_CallAlertInfo_u a1) { return getStruct(a0, "groupInfo"); }
  public static String KN_CallAlert_GroupInfo_groupID_get(long a0, KN_CallAlert_GroupInfo a1) { return getString(a0, "groupID"); }
  public static String KN_CallAlert_GroupInfo_groupName_get(long a0, KN_CallAlert_GroupInfo a1) { return getString(a0, "groupName"); }
  public static void KN_CallDetail_call_id_set(long a0, KN_CallDetail a1, long a2) { set(a0, "call_id", a2); }
  public static void KN_CallDetail_endCallReason_set(long a0, KN_CallDetail a1, int a2) { set(a0, "endCallReason", a2); }
  public static void KN_CallDetail_releaseCall_set(long a0, KN_CallDetail a1, short a2) { set(a0, "releaseCall", a2); }
  public static String KN_CallHistCallParticipants_displayName_get(long a0, KN_CallHistCallParticipants a1) { return getString(a0, "displayName"); }
  public static void KN_CallHistCallParticipants_displayName_set(long a0, KN_CallHistCallParticipants a1, String a2) { set(a0, "displayName", a2); }
  public static long KN_CallHistCallParticipants_numOfAdhocParticipants_get(long a0, KN_CallHistCallParticipants a1) { return getLong(a0, "numOfAdhocParticipants"); }
  public static void KN_CallHistCallParticipants_numOfAdhocParticipants_set(long a0, KN_CallHistCallParticipants a1, long a2) { set(a0, "numOfAdhocParticipants", a2); }
  public static int KN_CallHistCallParticipants_type_get(long a0, KN_CallHistCallParticipants a1) { return getInt(a0, "type"); }
  public static void KN_CallHistCallParticipants_type_set(long a0, KN_CallHistCallParticipants a1, int a2) { set(a0, "type", a2); }
  public static void KN_CallHistCallParticipants_u_adhocCallParticipantIds_set(long a0, KN_CallHistCallParticipants_u a1, long a2) { set(a0, "adhocCallParticipantIds", a2); }
  public static String KN_CallHistCallParticipants_u_contactId_get(long a0, KN_CallHistCallParticipants_u a1) { return getString(a0, "contactId"); }
  public static void KN_CallHistCallParticipants_u_contactId_set(long a0, KN_CallHistCallParticipants_u a1, String a2) { set(a0, "contactId", a2); }
  public static long KN_CallHistCallParticipants_u_get(long a0, KN_CallHistCallParticipants a1) { return getStruct(a0, "u"); }
  public static String KN_CallHistCallParticipants_u_groupId_get(long a0, KN_CallHistCallParticipants_u a1) { return getString(a0, "groupId"); }
  public static void KN_CallHistCallParticipants_u_groupId_set(long a0, KN_CallHistCallParticipants_u a1, String a2) { set(a0, "groupId", a2); }
  public static long KN_CallHistRecDetailsNew_Array_cast(long a0, KN_CallHistRecDetailsNew_Array a1) { return a0; }
  public static long KN_CallHistRecDetailsNew_Array_frompointer(long a0) { return a0; }
  public static long KN_CallHistRecDetailsNew_Array_getitem(long a0, KN_CallHistRecDetailsNew_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_CallHistRecDetailsNew_Array_setitem(long a0, KN_CallHistRecDetailsNew_Array a1, int a2, long a3, KN_CallHistRecDetails a4) { setSlot(a0, a2, a3); }
  public static long KN_CallHistRecDetails_callRec_get(long a0, KN_CallHistRecDetails a1) { return getStruct(a0, "callRec"); }
  public static void KN_CallHistRecDetails_callRec_set(long a0, KN_CallHistRecDetails a1, long a2, KN_CallHistRec a3) { setStruct(a0, "callRec", a2); }
  public static long KN_CallHistRecDetails_participants_get(long a0, KN_CallHistRecDetails a1) { return getStruct(a0, "participants"); }
  public static void KN_CallHistRecDetails_participants_set(long a0, KN_CallHistRecDetails a1, long a2, KN_CallHistCallParticipants a3) { setStruct(a0, "participants", a2); }
  public static long KN_CallHistRecNew_Array_cast(long a0, KN_CallHistRecNew_Array a1) { return a0; }
  public static long KN_CallHistRecNew_Array_frompointer(long a0) { return a0; }
  public static long KN_CallHistRecNew_Array_getitem(long a0, KN_CallHistRecNew_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_CallHistRecNew_Array_setitem(long a0, KN_CallHistRecNew_Array a1, int a2, long a3, KN_CallHistRec a4) { setSlot(a0, a2, a3); }
  public static int KN_CallHistRec_callDir_get(long a0, KN_CallHistRec a1) { return getInt(a0, "callDir"); }
  public static void KN_CallHistRec_callDir_set(long a0, KN_CallHistRec a1, int a2) { set(a0, "callDir", a2); }
  public static String KN_CallHistRec_callerName_get(long a0, KN_CallHistRec a1) { return getString(a0, "callerName"); }
  public static void KN_CallHistRec_callerName_set(long a0, KN_CallHistRec a1, String a2) { set(a0, "callerName", a2); }
  public static String KN_CallHistRec_callingPartyId_get(long a0, KN_CallHistRec a1) { return getString(a0, "callingPartyId"); }
  public static void KN_CallHistRec_callingPartyId_set(long a0, KN_CallHistRec a1, String a2) { set(a0, "callingPartyId", a2); }
  public static long KN_CallHistRec_durationInSecs_get(long a0, KN_CallHistRec a1) { return getLong(a0, "durationInSecs"); }
  public static void KN_CallHistRec_durationInSecs_set(long a0, KN_CallHistRec a1, long a2) { set(a0, "durationInSecs", a2); }
  public static int KN_CallHistRec_flags_get(long a0, KN_CallHistRec a1) { return getInt(a0, "flags"); }
  public static void KN_CallHistRec_flags_set(long a0, KN_CallHistRec a1, int a2) { set(a0, "flags", a2); }
  public static long KN_CallHistRec_id_get(long a0, KN_CallHistRec a1) { return getLong(a0, "id"); }
  public static void KN_CallHistRec_id_set(long a0, KN_CallHistRec a1, long a2) { set(a0, "id", a2); }
  public static long KN_CallHistRec_pAstroConvtlHistInfo_get(long a0, KN_CallHistRec a1) { return getStruct(a0, "pAstroConvtlHistInfo"); }
  public static void KN_CallHistRec_pAstroConvtlHistInfo_set(long a0, KN_CallHistRec a1, long a2, KN_AstroConvtlHistInfo a3) { setStruct(a0, "pAstroConvtlHistInfo", a2); }
  public static int KN_CallHistRec_recordType_get(long a0, KN_CallHistRec a1) { return getInt(a0, "recordType"); }
  public static void KN_CallHistRec_recordType_set(long a0, KN_CallHistRec a1, int a2) { set(a0, "recordType", a2); }
  public static long KN_CallHistRec_statusMessageID_get(long a0, KN_CallHistRec a1) { return getStruct(a0, "statusMessageID"); }
  public static void KN_CallHistRec_statusMessageID_set(long a0, KN_CallHistRec a1, long a2, KN_StatusMessageIDs a3) { setStruct(a0, "statusMessageID", a2); }
  public static long KN_CallHistRec_statusMessageValue_get(long a0, KN_CallHistRec a1) { return getStruct(a0, "statusMessageValue"); }
  public static void KN_CallHistRec_statusMessageValue_set(long a0, KN_CallHistRec a1, long a2, KN_StatusMessageValue a3) { setStruct(a0, "statusMessageValue", a2); }
  public static String KN_CallHistRec_threadId_get(long a0, KN_CallHistRec a1) { return getString(a0, "threadId"); }
  public static void KN_CallHistRec_threadId_set(long a0, KN_CallHistRec a1, String a2) { set(a0, "threadId", a2); }
  public static long KN_CallHistRec_timeStamp_get(long a0, KN_CallHistRec a1) { return getLong(a0, "timeStamp"); }
  public static void KN_CallHistRec_timeStamp_set(long a0, KN_CallHistRec a1, long a2) { set(a0, "timeStamp", a2); }
  public static long KN_CallInfo_callOriginator_get(long a0, KN_CallInfo a1) { return getStruct(a0, "callOriginator"); }
  public static void KN_CallInfo_callOriginator_set(long a0, KN_CallInfo a1, long a2, KN_MemberIdentity a3) { setStruct(a0, "callOriginator", a2); }
  public static int KN_CallInfo_calltype_get(long a0, KN_CallInfo a1) { return getInt(a0, "calltype"); }
  public static void KN_CallInfo_calltype_set(long a0, KN_CallInfo a1, int a2) { set(a0, "calltype", a2); }
  public static String KN_CallInfo_cameraID_get(long a0, KN_CallInfo a1) { return getString(a0, "cameraID"); }
  public static void KN_CallInfo_cameraID_set(long a0, KN_CallInfo a1, String a2) { set(a0, "cameraID", a2); }
  public static String KN_CallInfo_cameraName_get(long a0, KN_CallInfo a1) { return getString(a0, "cameraName"); }
  public static void KN_CallInfo_cameraName_set(long a0, KN_CallInfo a1, String a2) { set(a0, "cameraName", a2); }
  public static String KN_CallInfo_displayName_get(long a0, KN_CallInfo a1) { return getString(a0, "displayName"); }
  public static void KN_CallInfo_displayName_set(long a0, KN_CallInfo a1, String a2) { set(a0, "displayName", a2); }
  public static short KN_CallInfo_isFullDuplexCall_get(long a0, KN_CallInfo a1) { return getShort(a0, "isFullDuplexCall"); }
  public static void KN_CallInfo_isFullDuplexCall_set(long a0, KN_CallInfo a1, short a2) { set(a0, "isFullDuplexCall", a2); }
  public static String KN_CallInfo_pActualCalledPartyId_get(long a0, KN_CallInfo a1) { return getString(a0, "pActualCalledPartyId"); }
  public static void KN_CallInfo_pActualCalledPartyId_set(long a0, KN_CallInfo a1, String a2) { set(a0, "pActualCalledPartyId", a2); }
  public static long KN_CallInfo_pCallSupplInfo_get(long a0, KN_CallInfo a1) { return getStruct(a0, "pCallSupplInfo"); }
  public static void KN_CallInfo_pCallSupplInfo_set(long a0, KN_CallInfo a1, long a2, KN_CallSupplInfo a3) { setStruct(a0, "pCallSupplInfo", a2); }
  public static String KN_CallInfo_pCalledPartyId_get(long a0, KN_CallInfo a1) { return getString(a0, "pCalledPartyId"); }
  public static void KN_CallInfo_pCalledPartyId_set(long a0, KN_CallInfo a1, String a2) { set(a0, "pCalledPartyId", a2); }
  public static int KN_CallInfo_pMemCount_get(long a0, KN_CallInfo a1) { return getInt(a0, "pMemCount"); }
  public static void KN_CallInfo_pMemCount_set(long a0, KN_CallInfo a1, int a2) { set(a0, "pMemCount", a2); }
  public static long KN_CallInfo_pMemberIdentity_get(long a0, KN_CallInfo a1) { return getStruct(a0, "pMemberIdentity"); }
  public static void KN_CallInfo_pMemberIdentity_set(long a0, KN_CallInfo a1, long a2, KN_MemberIdentity a3) { setStruct(a0, "pMemberIdentity", a2); }
  public static String KN_CallInfo_sessionId_get(long a0, KN_CallInfo a1) { return getString(a0, "sessionId"); }
  public static void KN_CallInfo_sessionId_set(long a0, KN_CallInfo a1, String a2) { set(a0, "sessionId", a2); }
  public static void KN_CallInfo_useExternalCamera_set(long a0, KN_CallInfo a1, boolean a2) { set(a0, "useExternalCamera", a2); }
  public static int KN_CallPermissionInfo_eCallInitiatePermVal_get(long a0, KN_CallPermissionInfo a1) { return getInt(a0, "eCallInitiatePermVal"); }
  public static int KN_CallPermissionInfo_eCallReceivePermVal_get(long a0, KN_CallPermissionInfo a1) { return getInt(a0, "eCallReceivePermVal"); }
  public static int KN_CallPermissionInfo_eInCallPermVal_get(long a0, KN_CallPermissionInfo a1) { return getInt(a0, "eInCallPermVal"); }
  public static void KN_CallSupplInfo_ambientSessionTimestamp_set(long a0, KN_CallSupplInfo a1, long a2) { set(a0, "ambientSessionTimestamp", a2); }
  public static int KN_CallSupplInfo_eSuppServCallType_get(long a0, KN_CallSupplInfo a1) { return getInt(a0, "eSuppServCallType"); }
  public static void KN_CallSupplInfo_eSuppServCallType_set(long a0, KN_CallSupplInfo a1, int a2) { set(a0, "eSuppServCallType", a2); }
  public static String KN_CallSupplInfo_emrgCancelledBy_get(long a0, KN_CallSupplInfo a1) { return getString(a0, "emrgCancelledBy"); }
  public static void KN_CallSupplInfo_emrgCancelledBy_set(long a0, KN_CallSupplInfo a1, String a2) { set(a0, "emrgCancelledBy", a2); }
  public static short KN_CallSupplInfo_isHotMicReq_get(long a0, KN_CallSupplInfo a1) { return getShort(a0, "isHotMicReq"); }
  public static void KN_CallSupplInfo_isHotMicReq_set(long a0, KN_CallSupplInfo a1, short a2) { set(a0, "isHotMicReq", a2); }
  public static long KN_CallSupplInfo_pAstroConvtlInfo_get(long a0, KN_CallSupplInfo a1) { return getStruct(a0, "pAstroConvtlInfo"); }
  public static void KN_CallSupplInfo_pAstroConvtlInfo_set(long a0, KN_CallSupplInfo a1, long a2, KN_GroupAstroConvtlChangeInfo a3) { setStruct(a0, "pAstroConvtlInfo", a2); }
  public static String KN_CallSupplInfo_qDDTargetInfo_get(long a0, KN_CallSupplInfo a1) { return getString(a0, "qDDTargetInfo"); }
  public static int KN_CallSupplInfo_retryEmerg_get(long a0, KN_CallSupplInfo a1) { return getInt(a0, "retryEmerg"); }
  public static void KN_CallSupplInfo_retryEmerg_set(long a0, KN_CallSupplInfo a1, int a2) { set(a0, "retryEmerg", a2); }
  public static long KN_CallSupplInfo_sDeviceStatusInfo_get(long a0, KN_CallSupplInfo a1) { return getStruct(a0, "sDeviceStatusInfo"); }
  public static long KN_CallSupplInfo_sEmrgOrgLocation_get(long a0, KN_CallSupplInfo a1) { return getStruct(a0, "sEmrgOrgLocation"); }
  public static void KN_CallSupplInfo_sEmrgOrgLocation_set(long a0, KN_CallSupplInfo a1, long a2, KN_LocationInfo a3) { setStruct(a0, "sEmrgOrgLocation", a2); }
  public static String KN_CallSupplInfo_userInEmrg_get(long a0, KN_CallSupplInfo a1) { return getString(a0, "userInEmrg"); }
  public static void KN_CallSupplInfo_userInEmrg_set(long a0, KN_CallSupplInfo a1, String a2) { set(a0, "userInEmrg", a2); }
  public static int KN_CampGroupInfo_campState_get(long a0, KN_CampGroupInfo a1) { return getInt(a0, "campState"); }
  public static String KN_CampInfo_groupId_get(long a0, KN_CampInfo a1) { return getString(a0, "groupId"); }
  public static void KN_CampInfo_groupId_set(long a0, KN_CampInfo a1, String a2) { set(a0, "groupId", a2); }
  public static String KN_CampInfo_groupName_get(long a0, KN_CampInfo a1) { return getString(a0, "groupName"); }
  public static short KN_CampInfo_modeEnabled_get(long a0, KN_CampInfo a1) { return getShort(a0, "modeEnabled"); }
  public static void KN_CampInfo_modeEnabled_set(long a0, KN_CampInfo a1, short a2) { set(a0, "modeEnabled", a2); }
  public static void KN_CampInfo_waitingPeriod_set(long a0, KN_CampInfo a1, short a2) { set(a0, "waitingPeriod", a2); }
  public static int KN_ChangeInfoList_count_get(long a0, KN_ChangeInfoList a1) { return getInt(a0, "count"); }
  public static long KN_ChangeInfoList_pChangeInfo_get(long a0, KN_ChangeInfoList a1) { return getLong(a0, "pChangeInfo"); }
  public static int KN_ChangeInfoList_sizeOfDeltaInfoStruct_get(long a0, KN_ChangeInfoList a1) { return getInt(a0, "sizeOfDeltaInfoStruct"); }
  public static int KN_ChangeInfo_changeType_get(long a0, KN_ChangeInfo a1) { return getInt(a0, "changeType"); }
  public static String KN_ChangeInfo_uri_get(long a0, KN_ChangeInfo a1) { return getString(a0, "uri"); }
  public static long KN_Channel_Group_Info_Array_cast(long a0, KN_Channel_Group_Info_Array a1) { return a0; }
  public static long KN_Channel_Group_Info_Array_frompointer(long a0) { return a0; }
  public static long KN_Channel_Group_Info_Array_getitem(long a0, KN_Channel_Group_Info_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_Channel_Group_Info_Array_setitem(long a0, KN_Channel_Group_Info_Array a1, int a2, long a3, KN_Channel_Group_Info a4) { setSlot(a0, a2, a3); }
  public static String KN_Channel_Group_Info_avatarID_get(long a0, KN_Channel_Group_Info a1) { return getString(a0, "avatarID"); }
  public static void KN_Channel_Group_Info_avatarID_set(long a0, KN_Channel_Group_Info a1, String a2) { set(a0, "avatarID", a2); }
  public static String KN_Channel_Group_Info_channelIndex_get(long a0, KN_Channel_Group_Info a1) { return getString(a0, "channelIndex"); }
  public static void KN_Channel_Group_Info_channelIndex_set(long a0, KN_Channel_Group_Info a1, String a2) { set(a0, "channelIndex", a2); }
  public static String KN_Channel_Group_Info_groupName_get(long a0, KN_Channel_Group_Info a1) { return getString(a0, "groupName"); }
  public static void KN_Channel_Group_Info_groupName_set(long a0, KN_Channel_Group_Info a1, String a2) { set(a0, "groupName", a2); }
  public static String KN_Channel_Group_Info_grpID_get(long a0, KN_Channel_Group_Info a1) { return getString(a0, "grpID"); }
  public static void KN_Channel_Group_Info_grpID_set(long a0, KN_Channel_Group_Info a1, String a2) { set(a0, "grpID", a2); }
  public static long KN_Channel_Group_Info_priority_get(long a0, KN_Channel_Group_Info a1) { return getLong(a0, "priority"); }
  public static void KN_Channel_Group_Info_priority_set(long a0, KN_Channel_Group_Info a1, long a2) { set(a0, "priority", a2); }
  public static String KN_Channel_Group_Info_zoneID_get(long a0, KN_Channel_Group_Info a1) { return getString(a0, "zoneID"); }
  public static void KN_Channel_Group_Info_zoneID_set(long a0, KN_Channel_Group_Info a1, String a2) { set(a0, "zoneID", a2); }
  public static String KN_Channel_Group_Info_zoneName_get(long a0, KN_Channel_Group_Info a1) { return getString(a0, "zoneName"); }
  public static void KN_Channel_Group_Info_zoneName_set(long a0, KN_Channel_Group_Info a1, String a2) { set(a0, "zoneName", a2); }
  public static int KN_ClientConfigInfo_fileLen_get(long a0, KN_ClientConfigInfo a1) { return getInt(a0, "fileLen"); }
  public static void KN_ClientConfigInfo_fileLen_set(long a0, KN_ClientConfigInfo a1, int a2) { set(a0, "fileLen", a2); }
  public static String KN_ClientConfigInfo_pFileContent_get(long a0, KN_ClientConfigInfo a1) { return getString(a0, "pFileContent"); }
  public static void KN_ClientConfigInfo_pFileContent_set(long a0, KN_ClientConfigInfo a1, String a2) { set(a0, "pFileContent", a2); }
  public static long KN_ClientSpcDocUpdateInfo_documentInfo_get(long a0, KN_ClientSpcDocUpdateInfo a1) { return getStruct(a0, "documentInfo"); }
  public static void KN_ClientSpcDocUpdateInfo_documentInfo_set(long a0, KN_ClientSpcDocUpdateInfo a1, long a2, KN_Document a3) { setStruct(a0, "documentInfo", a2); }
  public static short KN_ClientSpcDocUpdateInfo_isShared_get(long a0, KN_ClientSpcDocUpdateInfo a1) { return getShort(a0, "isShared"); }
  public static void KN_ClientSpcDocUpdateInfo_isShared_set(long a0, KN_ClientSpcDocUpdateInfo a1, short a2) { set(a0, "isShared", a2); }
  public static String KN_ClientSpcDocUpdateInfo_lastUpdateTime_get(long a0, KN_ClientSpcDocUpdateInfo a1) { return getString(a0, "lastUpdateTime"); }
  public static void KN_ClientSpcDocUpdateInfo_lastUpdateTime_set(long a0, KN_ClientSpcDocUpdateInfo a1, String a2) { set(a0, "lastUpdateTime", a2); }
  public static String KN_ClientSpcDocUpdateInfo_revId_get(long a0, KN_ClientSpcDocUpdateInfo a1) { return getString(a0, "revId"); }
  public static void KN_ClientSpcDocUpdateInfo_revId_set(long a0, KN_ClientSpcDocUpdateInfo a1, String a2) { set(a0, "revId", a2); }
  public static long KN_ClientSpcDocUpdateInfo_userInfo_get(long a0, KN_ClientSpcDocUpdateInfo a1) { return getStruct(a0, "userInfo"); }
  public static void KN_ClientSpcDocUpdateInfo_userInfo_set(long a0, KN_ClientSpcDocUpdateInfo a1, long a2, KN_ClientSpcDocUserInfo a3) { setStruct(a0, "userInfo", a2); }
  public static String KN_ClientSpcDocUserInfo_profileIndex_get(long a0, KN_ClientSpcDocUserInfo a1) { return getString(a0, "profileIndex"); }
  public static void KN_ClientSpcDocUserInfo_profileIndex_set(long a0, KN_ClientSpcDocUserInfo a1, String a2) { set(a0, "profileIndex", a2); }
  public static String KN_ClientSpcDocUserInfo_userId_get(long a0, KN_ClientSpcDocUserInfo a1) { return getString(a0, "userId"); }
  public static void KN_ClientSpcDocUserInfo_userId_set(long a0, KN_ClientSpcDocUserInfo a1, String a2) { set(a0, "userId", a2); }
  public static String KN_ClientSpcDocfetchInfo_docId_get(long a0, KN_ClientSpcDocfetchInfo a1) { return getString(a0, "docId"); }
  public static void KN_ClientSpcDocfetchInfo_docId_set(long a0, KN_ClientSpcDocfetchInfo a1, String a2) { set(a0, "docId", a2); }
  public static long KN_ClientSpcDocfetchInfo_userInfo_get(long a0, KN_ClientSpcDocfetchInfo a1) { return getStruct(a0, "userInfo"); }
  public static void KN_ClientSpcDocfetchInfo_userInfo_set(long a0, KN_ClientSpcDocfetchInfo a1, long a2, KN_ClientSpcDocUserInfo a3) { setStruct(a0, "userInfo", a2); }
  public static long KN_ConfParticipantInfo_Array_cast(long a0, KN_ConfParticipantInfo_Array a1) { return a0; }
  public static long KN_ConfParticipantInfo_Array_frompointer(long a0) { return a0; }
  public static long KN_ConfParticipantInfo_Array_getitem(long a0, KN_ConfParticipantInfo_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_ConfParticipantInfo_Array_setitem(long a0, KN_ConfParticipantInfo_Array a1, int a2, long a3, KN_ConfParticipantInfo a4) { setSlot(a0, a2, a3); }
  public static String KN_ConfParticipantInfo_dispName_get(long a0, KN_ConfParticipantInfo a1) { return getString(a0, "dispName"); }
  public static void KN_ConfParticipantInfo_dispName_set(long a0, KN_ConfParticipantInfo a1, String a2) { set(a0, "dispName", a2); }
  public static String KN_ConfParticipantInfo_teUri_get(long a0, KN_ConfParticipantInfo a1) { return getString(a0, "teUri"); }
  public static void KN_ConfParticipantInfo_teUri_set(long a0, KN_ConfParticipantInfo a1, String a2) { set(a0, "teUri", a2); }
  public static int KN_ConfParticipantsReq_eConfCallType_get(long a0, KN_ConfParticipantsReq a1) { return getInt(a0, "eConfCallType"); }
  public static void KN_ConfParticipantsReq_eConfCallType_set(long a0, KN_ConfParticipantsReq a1, int a2) { set(a0, "eConfCallType", a2); }
  public static int KN_ConfParticipantsReq_eConfParticipantsType_get(long a0, KN_ConfParticipantsReq a1) { return getInt(a0, "eConfParticipantsType"); }
  public static void KN_ConfParticipantsReq_eConfParticipantsType_set(long a0, KN_ConfParticipantsReq a1, int a2) { set(a0, "eConfParticipantsType", a2); }
  public static String KN_ConfParticipantsReq_pTargetConfURI_get(long a0, KN_ConfParticipantsReq a1) { return getString(a0, "pTargetConfURI"); }
  public static void KN_ConfParticipantsReq_pTargetConfURI_set(long a0, KN_ConfParticipantsReq a1, String a2) { set(a0, "pTargetConfURI", a2); }
  public static long KN_ConfParticipantsResp_confParticipantsCnt_get(long a0, KN_ConfParticipantsResp a1) { return getLong(a0, "confParticipantsCnt"); }
  public static void KN_ConfParticipantsResp_confParticipantsCnt_set(long a0, KN_ConfParticipantsResp a1, long a2) { set(a0, "confParticipantsCnt", a2); }
  public static long KN_ConfParticipantsResp_currParticipantsCnt_get(long a0, KN_ConfParticipantsResp a1) { return getLong(a0, "currParticipantsCnt"); }
  public static void KN_ConfParticipantsResp_currParticipantsCnt_set(long a0, KN_ConfParticipantsResp a1, long a2) { set(a0, "currParticipantsCnt", a2); }
  public static int KN_ConfParticipantsResp_eConfCallType_get(long a0, KN_ConfParticipantsResp a1) { return getInt(a0, "eConfCallType"); }
  public static void KN_ConfParticipantsResp_eConfCallType_set(long a0, KN_ConfParticipantsResp a1, int a2) { set(a0, "eConfCallType", a2); }
  public static int KN_ConfParticipantsResp_eConfRespState_get(long a0, KN_ConfParticipantsResp a1) { return getInt(a0, "eConfRespState"); }
  public static void KN_ConfParticipantsResp_eConfRespState_set(long a0, KN_ConfParticipantsResp a1, int a2) { set(a0, "eConfRespState", a2); }
  public static long KN_ConfParticipantsResp_fetchReqId_get(long a0, KN_ConfParticipantsResp a1) { return getLong(a0, "fetchReqId"); }
  public static void KN_ConfParticipantsResp_fetchReqId_set(long a0, KN_ConfParticipantsResp a1, long a2) { set(a0, "fetchReqId", a2); }
  public static long KN_ConfParticipantsResp_pParticipantList_get(long a0, KN_ConfParticipantsResp a1) { return getLong(a0, "pParticipantList"); }
  public static void KN_ConfParticipantsResp_pParticipantList_set(long a0, KN_ConfParticipantsResp a1, long a2) { set(a0, "pParticipantList", a2); }
  public static String KN_ConfParticipantsResp_pTargetConfURI_get(long a0, KN_ConfParticipantsResp a1) { return getString(a0, "pTargetConfURI"); }
  public static void KN_ConfParticipantsResp_pTargetConfURI_set(long a0, KN_ConfParticipantsResp a1, String a2) { set(a0, "pTargetConfURI", a2); }
  public static int KN_DataMessageDispositionInfo_eFDDispNotf_get(long a0, KN_DataMessageDispositionInfo a1) { return getInt(a0, "eFDDispNotf"); }
  public static void KN_DataMessageDispositionInfo_eFDDispNotf_set(long a0, KN_DataMessageDispositionInfo a1, int a2) { set(a0, "eFDDispNotf", a2); }
  public static long KN_DataMessageDispositionInfo_stDispNotSessionInfo_get(long a0, KN_DataMessageDispositionInfo a1) { return getStruct(a0, "stDispNotSessionInfo"); }
  public static void KN_DataMessageDispositionInfo_stDispNotSessionInfo_set(long a0, KN_DataMessageDispositionInfo a1, long a2, KN_DataMessageInfo a3) { setStruct(a0, "stDispNotSessionInfo", a2); }
  public static String KN_DataMessageInfo_callingGroupNAME_get(long a0, KN_DataMessageInfo a1) { return getString(a0, "callingGroupNAME"); }
  public static void KN_DataMessageInfo_callingGroupNAME_set(long a0, KN_DataMessageInfo a1, String a2) { set(a0, "callingGroupNAME", a2); }
  public static String KN_DataMessageInfo_displayName_get(long a0, KN_DataMessageInfo a1) { return getString(a0, "displayName"); }
  public static void KN_DataMessageInfo_displayName_set(long a0, KN_DataMessageInfo a1, String a2) { set(a0, "displayName", a2); }
  public static int KN_DataMessageInfo_eDataMsgCommType_get(long a0, KN_DataMessageInfo a1) { return getInt(a0, "eDataMsgCommType"); }
  public static void KN_DataMessageInfo_eDataMsgCommType_set(long a0, KN_DataMessageInfo a1, int a2) { set(a0, "eDataMsgCommType", a2); }
  public static int KN_DataMessageInfo_eDataMsgGrpIndType_get(long a0, KN_DataMessageInfo a1) { return getInt(a0, "eDataMsgGrpIndType"); }
  public static void KN_DataMessageInfo_eDataMsgGrpIndType_set(long a0, KN_DataMessageInfo a1, int a2) { set(a0, "eDataMsgGrpIndType", a2); }
  public static int KN_DataMessageInfo_memIdCount_get(long a0, KN_DataMessageInfo a1) { return getInt(a0, "memIdCount"); }
  public static void KN_DataMessageInfo_memIdCount_set(long a0, KN_DataMessageInfo a1, int a2) { set(a0, "memIdCount", a2); }
  public static short KN_DataMessageInfo_pIsDgroup_get(long a0, KN_DataMessageInfo a1) { return getShort(a0, "pIsDgroup"); }
  public static void KN_DataMessageInfo_pIsDgroup_set(long a0, KN_DataMessageInfo a1, short a2) { set(a0, "pIsDgroup", a2); }
  public static long KN_DataMessageInfo_pMemberIdentities_get(long a0, KN_DataMessageInfo a1) { return getStruct(a0, "pMemberIdentities"); }
  public static void KN_DataMessageInfo_pMemberIdentities_set(long a0, KN_DataMessageInfo a1, long a2, KN_MemberIdentity a3) { setStruct(a0, "pMemberIdentities", a2); }
  public static long KN_DataMessageInfo_pOriginator_get(long a0, KN_DataMessageInfo a1) { return getStruct(a0, "pOriginator"); }
  public static void KN_DataMessageInfo_pOriginator_set(long a0, KN_DataMessageInfo a1, long a2, KN_MemberIdentity a3) { setStruct(a0, "pOriginator", a2); }
  public static String KN_DataMessageInfo_pTerminatorPartyId_get(long a0, KN_DataMessageInfo a1) { return getString(a0, "pTerminatorPartyId"); }
  public static void KN_DataMessageInfo_pTerminatorPartyId_set(long a0, KN_DataMessageInfo a1, String a2) { set(a0, "pTerminatorPartyId", a2); }
  public static long KN_DataMessageInfo_stSessionInfo_get(long a0, KN_DataMessageInfo a1) { return getStruct(a0, "stSessionInfo"); }
  public static void KN_DataMessageInfo_stSessionInfo_set(long a0, KN_DataMessageInfo a1, long a2, KN_DataMessageSessionInfo a3) { setStruct(a0, "stSessionInfo", a2); }
  public static String KN_DataMessageInfo_subject_get(long a0, KN_DataMessageInfo a1) { return getString(a0, "subject"); }
  public static void KN_DataMessageInfo_subject_set(long a0, KN_DataMessageInfo a1, String a2) { set(a0, "subject", a2); }
  public static long KN_DataMessageInfo_uiTimeStamp_get(long a0, KN_DataMessageInfo a1) { return getLong(a0, "uiTimeStamp"); }
  public static void KN_DataMessageInfo_uiTimeStamp_set(long a0, KN_DataMessageInfo a1, long a2) { set(a0, "uiTimeStamp", a2); }
  public static long KN_DataMessagePayloadContents_stPayload_get(long a0, KN_DataMessagePayloadContents a1) { return getLong(a0, "stPayload"); }
  public static void KN_DataMessagePayloadContents_stPayload_set(long a0, KN_DataMessagePayloadContents a1, long a2) { set(a0, "stPayload", a2); }
  public static int KN_DataMessagePayloadContents_uiNumPayload_get(long a0, KN_DataMessagePayloadContents a1) { return getInt(a0, "uiNumPayload"); }
  public static void KN_DataMessagePayloadContents_uiNumPayload_set(long a0, KN_DataMessagePayloadContents a1, int a2) { set(a0, "uiNumPayload", a2); }
  public static long KN_DataMessagePayloadPtr_Array_cast(long a0, KN_DataMessagePayloadPtr_Array a1) { return a0; }
  public static long KN_DataMessagePayloadPtr_Array_frompointer(long a0) { return a0; }
  public static long KN_DataMessagePayloadPtr_Array_getitem(long a0, KN_DataMessagePayloadPtr_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_DataMessagePayloadPtr_Array_setitem(long a0, KN_DataMessagePayloadPtr_Array a1, int a2, long a3, KN_DataMessagePayload a4) { setSlot(a0, a2, a3); }
  public static int KN_DataMessagePayload_eType_get(long a0, KN_DataMessagePayload a1) { return getInt(a0, "eType"); }
  public static void KN_DataMessagePayload_eType_set(long a0, KN_DataMessagePayload a1, int a2) { set(a0, "eType", a2); }
  public static long KN_DataMessagePayload_pData_get(long a0, KN_DataMessagePayload a1) { return getLong(a0, "pData"); }
  public static void KN_DataMessagePayload_pData_set(long a0, KN_DataMessagePayload a1, long a2) { set(a0, "pData", a2); }
  public static long KN_DataMessagePayload_uiLength_get(long a0, KN_DataMessagePayload a1) { return getLong(a0, "uiLength"); }
  public static void KN_DataMessagePayload_uiLength_set(long a0, KN_DataMessagePayload a1, long a2) { set(a0, "uiLength", a2); }
  public static short KN_DataMessageSessionInfo_ApplicationID_get(long a0, KN_DataMessageSessionInfo a1) { return getShort(a0, "ApplicationID"); }
  public static void KN_DataMessageSessionInfo_ApplicationID_set(long a0, KN_DataMessageSessionInfo a1, short a2) { set(a0, "ApplicationID", a2); }
  public static String KN_DataMessageSessionInfo_sConversationID_get(long a0, KN_DataMessageSessionInfo a1) { return getString(a0, "sConversationID"); }
  public static void KN_DataMessageSessionInfo_sConversationID_set(long a0, KN_DataMessageSessionInfo a1, String a2) { set(a0, "sConversationID", a2); }
  public static long KN_DataMessageSessionInfo_sExtApplicationID_get(long a0, KN_DataMessageSessionInfo a1) { return getStruct(a0, "sExtApplicationID"); }
  public static void KN_DataMessageSessionInfo_sExtApplicationID_set(long a0, KN_DataMessageSessionInfo a1, long a2, KN_ExtApplicationID a3) { setStruct(a0, "sExtApplicationID", a2); }
  public static String KN_DataMessageSessionInfo_sInReplyToMessageID_get(long a0, KN_DataMessageSessionInfo a1) { return getString(a0, "sInReplyToMessageID"); }
  public static void KN_DataMessageSessionInfo_sInReplyToMessageID_set(long a0, KN_DataMessageSessionInfo a1, String a2) { set(a0, "sInReplyToMessageID", a2); }
  public static String KN_DataMessageSessionInfo_sMessageID_get(long a0, KN_DataMessageSessionInfo a1) { return getString(a0, "sMessageID"); }
  public static void KN_DataMessageSessionInfo_sMessageID_set(long a0, KN_DataMessageSessionInfo a1, String a2) { set(a0, "sMessageID", a2); }
  public static int KN_Delivery_Report_noOfFailCntMissed_get(long a0, KN_Delivery_Report a1) { return getInt(a0, "noOfFailCntMissed"); }
  public static void KN_Delivery_Report_noOfFailCntMissed_set(long a0, KN_Delivery_Report a1, int a2) { set(a0, "noOfFailCntMissed", a2); }
  public static int KN_Delivery_Report_noOfFailCntOffline_get(long a0, KN_Delivery_Report a1) { return getInt(a0, "noOfFailCntOffline"); }
  public static void KN_Delivery_Report_noOfFailCntOffline_set(long a0, KN_Delivery_Report a1, int a2) { set(a0, "noOfFailCntOffline", a2); }
  public static int KN_Delivery_Report_noOfFailCntRejected_get(long a0, KN_Delivery_Report a1) { return getInt(a0, "noOfFailCntRejected"); }
  public static void KN_Delivery_Report_noOfFailCntRejected_set(long a0, KN_Delivery_Report a1, int a2) { set(a0, "noOfFailCntRejected", a2); }
  public static int KN_Delivery_Report_noOfFailCntUnavailable_get(long a0, KN_Delivery_Report a1) { return getInt(a0, "noOfFailCntUnavailable"); }
  public static void KN_Delivery_Report_noOfFailCntUnavailable_set(long a0, KN_Delivery_Report a1, int a2) { set(a0, "noOfFailCntUnavailable", a2); }
  public static int KN_Delivery_Report_noOfSuccessfulCalls_get(long a0, KN_Delivery_Report a1) { return getInt(a0, "noOfSuccessfulCalls"); }
  public static void KN_Delivery_Report_noOfSuccessfulCalls_set(long a0, KN_Delivery_Report a1, int a2) { set(a0, "noOfSuccessfulCalls", a2); }
  public static int KN_Delivery_Report_totalCount_get(long a0, KN_Delivery_Report a1) { return getInt(a0, "totalCount"); }
  public static void KN_Delivery_Report_totalCount_set(long a0, KN_Delivery_Report a1, int a2) { set(a0, "totalCount", a2); }
  public static String KN_DeviceAdditionalCapability_codec_get(long a0, KN_DeviceAdditionalCapability a1) { return getString(a0, "codec"); }
  public static void KN_DeviceAdditionalCapability_codec_set(long a0, KN_DeviceAdditionalCapability a1, String a2) { set(a0, "codec", a2); }
  public static String KN_DeviceAdditionalCapability_makeModel_get(long a0, KN_DeviceAdditionalCapability a1) { return getString(a0, "makeModel"); }
  public static void KN_DeviceAdditionalCapability_makeModel_set(long a0, KN_DeviceAdditionalCapability a1, String a2) { set(a0, "makeModel", a2); }
  public static String KN_DeviceAdditionalCapability_resolution_get(long a0, KN_DeviceAdditionalCapability a1) { return getString(a0, "resolution"); }
  public static void KN_DeviceAdditionalCapability_resolution_set(long a0, KN_DeviceAdditionalCapability a1, String a2) { set(a0, "resolution", a2); }
  public static long KN_DeviceCapability_Array_cast(long a0, KN_DeviceCapability_Array a1) { return a0; }
  public static long KN_DeviceCapability_Array_frompointer(long a0) { return a0; }
  public static long KN_DeviceCapability_Array_getitem(long a0, KN_DeviceCapability_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_DeviceCapability_Array_setitem(long a0, KN_DeviceCapability_Array a1, int a2, long a3, KN_DeviceCapability a4) { setSlot(a0, a2, a3); }
  public static short KN_DeviceCapability_cameraDetailCount_get(long a0, KN_DeviceCapability a1) { return getShort(a0, "cameraDetailCount"); }
  public static void KN_DeviceCapability_cameraDetailCount_set(long a0, KN_DeviceCapability a1, short a2) { set(a0, "cameraDetailCount", a2); }
  public static long KN_DeviceCapability_cameraDetails_get(long a0, KN_DeviceCapability a1) { return getLong(a0, "cameraDetails"); }
  public static void KN_DeviceCapability_cameraDetails_set(long a0, KN_DeviceCapability a1, long a2) { set(a0, "cameraDetails", a2); }
  public static String KN_DeviceCapability_capabilityType_get(long a0, KN_DeviceCapability a1) { return getString(a0, "capabilityType"); }
  public static void KN_DeviceCapability_capabilityType_set(long a0, KN_DeviceCapability a1, String a2) { set(a0, "capabilityType", a2); }
  public static String KN_DeviceIdentityDetails_agencyID_get(long a0, KN_DeviceIdentityDetails a1) { return getString(a0, "agencyID"); }
  public static void KN_DeviceIdentityDetails_agencyID_set(long a0, KN_DeviceIdentityDetails a1, String a2) { set(a0, "agencyID", a2); }
  public static String KN_DeviceIdentityDetails_officerID_get(long a0, KN_DeviceIdentityDetails a1) { return getString(a0, "officerID"); }
  public static void KN_DeviceIdentityDetails_officerID_set(long a0, KN_DeviceIdentityDetails a1, String a2) { set(a0, "officerID", a2); }
  public static String KN_DeviceIdentityDetails_officerName_get(long a0, KN_DeviceIdentityDetails a1) { return getString(a0, "officerName"); }
  public static void KN_DeviceIdentityDetails_officerName_set(long a0, KN_DeviceIdentityDetails a1, String a2) { set(a0, "officerName", a2); }
  public static int KN_DevicePresenceAndCapabilityList_itemCount_get(long a0, KN_DevicePresenceAndCapabilityList a1) { return getInt(a0, "itemCount"); }
  public static void KN_DevicePresenceAndCapabilityList_itemCount_set(long a0, KN_DevicePresenceAndCapabilityList a1, int a2) { set(a0, "itemCount", a2); }
  public static long KN_DevicePresenceAndCapabilityList_list_get(long a0, KN_DevicePresenceAndCapabilityList a1) { return getLong(a0, "list"); }
  public static void KN_DevicePresenceAndCapabilityList_list_set(long a0, KN_DevicePresenceAndCapabilityList a1, long a2) { set(a0, "list", a2); }
  public static long KN_DevicePresenceAndCapability_capabilities_get(long a0, KN_DevicePresenceAndCapability a1) { return getLong(a0, "capabilities"); }
  public static void KN_DevicePresenceAndCapability_capabilities_set(long a0, KN_DevicePresenceAndCapability a1, long a2) { set(a0, "capabilities", a2); }
  public static short KN_DevicePresenceAndCapability_capabilityCount_get(long a0, KN_DevicePresenceAndCapability a1) { return getShort(a0, "capabilityCount"); }
  public static void KN_DevicePresenceAndCapability_capabilityCount_set(long a0, KN_DevicePresenceAndCapability a1, short a2) { set(a0, "capabilityCount", a2); }
  public static long KN_DevicePresenceAndCapability_identityDetails_get(long a0, KN_DevicePresenceAndCapability a1) { return getStruct(a0, "identityDetails"); }
  public static void KN_DevicePresenceAndCapability_identityDetails_set(long a0, KN_DevicePresenceAndCapability a1, long a2, KN_DeviceIdentityDetails a3) { setStruct(a0, "identityDetails", a2); }
  public static String KN_DevicePresenceAndCapability_mdn_get(long a0, KN_DevicePresenceAndCapability a1) { return getString(a0, "mdn"); }
  public static void KN_DevicePresenceAndCapability_mdn_set(long a0, KN_DevicePresenceAndCapability a1, String a2) { set(a0, "mdn", a2); }
  public static int KN_DeviceStatusInfo_batteryAvailability_get(long a0, KN_DeviceStatusInfo a1) { return getInt(a0, "batteryAvailability"); }
  public static void KN_DeviceStatusInfo_batteryAvailability_set(long a0, KN_DeviceStatusInfo a1, int a2) { set(a0, "batteryAvailability", a2); }
  public static short KN_DeviceStatusInfo_batteryCharging_get(long a0, KN_DeviceStatusInfo a1) { return getShort(a0, "batteryCharging"); }
  public static void KN_DeviceStatusInfo_batteryCharging_set(long a0, KN_DeviceStatusInfo a1, short a2) { set(a0, "batteryCharging", a2); }
  public static int KN_DeviceStatusInfo_cellSignalStrength_get(long a0, KN_DeviceStatusInfo a1) { return getInt(a0, "cellSignalStrength"); }
  public static void KN_DeviceStatusInfo_cellSignalStrength_set(long a0, KN_DeviceStatusInfo a1, int a2) { set(a0, "cellSignalStrength", a2); }
  public static int KN_DeviceStatusInfo_wifiSignalStrength_get(long a0, KN_DeviceStatusInfo a1) { return getInt(a0, "wifiSignalStrength"); }
  public static void KN_DeviceStatusInfo_wifiSignalStrength_set(long a0, KN_DeviceStatusInfo a1, int a2) { set(a0, "wifiSignalStrength", a2); }
  public static int KN_DeviceTelemetryDetailList_itemCount_get(long a0, KN_DeviceTelemetryDetailList a1) { return getInt(a0, "itemCount"); }
  public static void KN_DeviceTelemetryDetailList_itemCount_set(long a0, KN_DeviceTelemetryDetailList a1, int a2) { set(a0, "itemCount", a2); }
  public static long KN_DeviceTelemetryDetailList_telemetryList_get(long a0, KN_DeviceTelemetryDetailList a1) { return getLong(a0, "telemetryList"); }
  public static void KN_DeviceTelemetryDetailList_telemetryList_set(long a0, KN_DeviceTelemetryDetailList a1, long a2) { set(a0, "telemetryList", a2); }
  public static String KN_DeviceTelemetryDetails_mdn_get(long a0, KN_DeviceTelemetryDetails a1) { return getString(a0, "mdn"); }
  public static void KN_DeviceTelemetryDetails_mdn_set(long a0, KN_DeviceTelemetryDetails a1, String a2) { set(a0, "mdn", a2); }
  public static short KN_DeviceTelemetryDetails_telemetryInfoCount_get(long a0, KN_DeviceTelemetryDetails a1) { return getShort(a0, "telemetryInfoCount"); }
  public static void KN_DeviceTelemetryDetails_telemetryInfoCount_set(long a0, KN_DeviceTelemetryDetails a1, short a2) { set(a0, "telemetryInfoCount", a2); }
  public static long KN_DeviceTelemetryDetails_telemetryInfo_get(long a0, KN_DeviceTelemetryDetails a1) { return getLong(a0, "telemetryInfo"); }
  public static void KN_DeviceTelemetryDetails_telemetryInfo_set(long a0, KN_DeviceTelemetryDetails a1, long a2) { set(a0, "telemetryInfo", a2); }
  public static String KN_DocumentCursor_timestamp_get(long a0, KN_DocumentCursor a1) { return getString(a0, "timestamp"); }
  public static void KN_DocumentCursor_timestamp_set(long a0, KN_DocumentCursor a1, String a2) { set(a0, "timestamp", a2); }
  public static int KN_DocumentList_count_get(long a0, KN_DocumentList a1) { return getInt(a0, "count"); }
  public static void KN_DocumentList_count_set(long a0, KN_DocumentList a1, int a2) { set(a0, "count", a2); }
  public static long KN_DocumentList_documents_get(long a0, KN_DocumentList a1) { return getLong(a0, "documents"); }
  public static void KN_DocumentList_documents_set(long a0, KN_DocumentList a1, long a2) { set(a0, "documents", a2); }
  public static long KN_DocumentNew_Array_cast(long a0, KN_DocumentNew_Array a1) { return a0; }
  public static long KN_DocumentNew_Array_frompointer(long a0) { return a0; }
  public static long KN_DocumentNew_Array_getitem(long a0, KN_DocumentNew_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_DocumentNew_Array_setitem(long a0, KN_DocumentNew_Array a1, int a2, long a3, KN_Document a4) { setSlot(a0, a2, a3); }
  public static int KN_Document_docError_get(long a0, KN_Document a1) { return getInt(a0, "docError"); }
  public static void KN_Document_docError_set(long a0, KN_Document a1, int a2) { set(a0, "docError", a2); }
  public static String KN_Document_docId_get(long a0, KN_Document a1) { return getString(a0, "docId"); }
  public static void KN_Document_docId_set(long a0, KN_Document a1, String a2) { set(a0, "docId", a2); }
  public static int KN_Document_docSize_get(long a0, KN_Document a1) { return getInt(a0, "docSize"); }
  public static void KN_Document_docSize_set(long a0, KN_Document a1, int a2) { set(a0, "docSize", a2); }
  public static String KN_Document_document_get(long a0, KN_Document a1) { return getString(a0, "document"); }
  public static int KN_EmergencyAlertInfo_alertDeliveryInd_get(long a0, KN_EmergencyAlertInfo a1) { return getInt(a0, "alertDeliveryInd"); }
  public static int KN_EmergencyAlertInfo_alertType_get(long a0, KN_EmergencyAlertInfo a1) { return getInt(a0, "alertType"); }
  public static void KN_EmergencyAlertInfo_alertType_set(long a0, KN_EmergencyAlertInfo a1, int a2) { set(a0, "alertType", a2); }
  public static String KN_EmergencyAlertInfo_auId_get(long a0, KN_EmergencyAlertInfo a1) { return getString(a0, "auId"); }
  public static void KN_EmergencyAlertInfo_auId_set(long a0, KN_EmergencyAlertInfo a1, String a2) { set(a0, "auId", a2); }
  public static int KN_EmergencyAlertInfo_cancelReason_get(long a0, KN_EmergencyAlertInfo a1) { return getInt(a0, "cancelReason"); }
  public static void KN_EmergencyAlertInfo_cancelReason_set(long a0, KN_EmergencyAlertInfo a1, int a2) { set(a0, "cancelReason", a2); }
  public static int KN_EmergencyAlertInfo_emrgTargetType_get(long a0, KN_EmergencyAlertInfo a1) { return getInt(a0, "emrgTargetType"); }
  public static void KN_EmergencyAlertInfo_emrgTargetType_set(long a0, KN_EmergencyAlertInfo a1, int a2) { set(a0, "emrgTargetType", a2); }
  public static String KN_EmergencyAlertInfo_emrgTarget_get(long a0, KN_EmergencyAlertInfo a1) { return getString(a0, "emrgTarget"); }
  public static void KN_EmergencyAlertInfo_emrgTarget_set(long a0, KN_EmergencyAlertInfo a1, String a2) { set(a0, "emrgTarget", a2); }
  public static short KN_EmergencyAlertInfo_isAlertAck_get(long a0, KN_EmergencyAlertInfo a1) { return getShort(a0, "isAlertAck"); }
  public static long KN_EmergencyAlertInfo_sDeviceStatusInfo_get(long a0, KN_EmergencyAlertInfo a1) { return getStruct(a0, "sDeviceStatusInfo"); }
  public static void KN_EmergencyAlertInfo_sDeviceStatusInfo_set(long a0, KN_EmergencyAlertInfo a1, long a2, KN_DeviceStatusInfo a3) { setStruct(a0, "sDeviceStatusInfo", a2); }
  public static long KN_EmergencyAlertInfo_sEmrgOrgLocation_get(long a0, KN_EmergencyAlertInfo a1) { return getStruct(a0, "sEmrgOrgLocation"); }
  public static void KN_EmergencyAlertInfo_sEmrgOrgLocation_set(long a0, KN_EmergencyAlertInfo a1, long a2, KN_LocationInfo a3) { setStruct(a0, "sEmrgOrgLocation", a2); }
  public static int KN_EmergencyAlertInfo_startReason_get(long a0, KN_EmergencyAlertInfo a1) { return getInt(a0, "startReason"); }
  public static void KN_EmergencyAlertInfo_startReason_set(long a0, KN_EmergencyAlertInfo a1, int a2) { set(a0, "startReason", a2); }
  public static int KN_EmergencyAlertInfo_updateReason_get(long a0, KN_EmergencyAlertInfo a1) { return getInt(a0, "updateReason"); }
  public static String KN_EmergencyAlertInfo_userInEmrg_get(long a0, KN_EmergencyAlertInfo a1) { return getString(a0, "userInEmrg"); }
  public static void KN_EmergencyAlertInfo_userInEmrg_set(long a0, KN_EmergencyAlertInfo a1, String a2) { set(a0, "userInEmrg", a2); }
  public static String KN_EmergencyAlertInfo_userNameInEmrg_get(long a0, KN_EmergencyAlertInfo a1) { return getString(a0, "userNameInEmrg"); }
  public static int KN_EmergencyConfigInfo_emrLocTimer_get(long a0, KN_EmergencyConfigInfo a1) { return getInt(a0, "emrLocTimer"); }
  public static int KN_EmergencyConfigInfo_emrgCallMode_get(long a0, KN_EmergencyConfigInfo a1) { return getInt(a0, "emrgCallMode"); }
  public static short KN_EmergencyConfigInfo_emrgCancelReaonPopup_get(long a0, KN_EmergencyConfigInfo a1) { return getShort(a0, "emrgCancelReaonPopup"); }
  public static long KN_EmergencyConfigInfo_emrgDstNodeList_get(long a0, KN_EmergencyConfigInfo a1) { return getLong(a0, "emrgDstNodeList"); }
  public static void KN_EmergencyConfigInfo_emrgDstNodeList_set(long a0, KN_EmergencyConfigInfo a1, long a2) { set(a0, "emrgDstNodeList", a2); }
  public static int KN_EmergencyConfigInfo_emrgDstType_get(long a0, KN_EmergencyConfigInfo a1) { return getInt(a0, "emrgDstType"); }
  public static int KN_EmergencyConfigInfo_emrgHardPTTMode_get(long a0, KN_EmergencyConfigInfo a1) { return getInt(a0, "emrgHardPTTMode"); }
  public static short KN_EmergencyConfigInfo_emrgTalkGrpSteeringMode_get(long a0, KN_EmergencyConfigInfo a1) { return getShort(a0, "emrgTalkGrpSteeringMode"); }
  public static short KN_EmergencyConfigInfo_incomingEmrgAlertConfig_get(long a0, KN_EmergencyConfigInfo a1) { return getShort(a0, "incomingEmrgAlertConfig"); }
  public static short KN_EmergencyConfigInfo_outgoingEmrgAlertConfig_get(long a0, KN_EmergencyConfigInfo a1) { return getShort(a0, "outgoingEmrgAlertConfig"); }
  public static short KN_EmergencyConfigInfo_selfEmrgCancelFlag_get(long a0, KN_EmergencyConfigInfo a1) { return getShort(a0, "selfEmrgCancelFlag"); }
  public static short KN_EmergencyConfigInfo_selfEmrgStartFlag_get(long a0, KN_EmergencyConfigInfo a1) { return getShort(a0, "selfEmrgStartFlag"); }
  public static long KN_EmergencyDestinationNode_Array_cast(long a0, KN_EmergencyDestinationNode_Array a1) { return a0; }
  public static long KN_EmergencyDestinationNode_Array_frompointer(long a0) { return a0; }
  public static long KN_EmergencyDestinationNode_Array_getitem(long a0, KN_EmergencyDestinationNode_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_EmergencyDestinationNode_Array_setitem(long a0, KN_EmergencyDestinationNode_Array a1, int a2, long a3, KN_EmergencyDestinationNode a4) { setSlot(a0, a2, a3); }
  public static int KN_EmergencyDestinationNode_entryPriority_get(long a0, KN_EmergencyDestinationNode a1) { return getInt(a0, "entryPriority"); }
  public static int KN_EmergencyDestinationNode_entryType_get(long a0, KN_EmergencyDestinationNode a1) { return getInt(a0, "entryType"); }
  public static String KN_EmergencyDestinationNode_entryUri_get(long a0, KN_EmergencyDestinationNode a1) { return getString(a0, "entryUri"); }
  public static int KN_EmergencyRejoinInfo_emrgTargetType_get(long a0, KN_EmergencyRejoinInfo a1) { return getInt(a0, "emrgTargetType"); }
  public static String KN_EmergencyRejoinInfo_emrgTarget_get(long a0, KN_EmergencyRejoinInfo a1) { return getString(a0, "emrgTarget"); }
  public static short KN_EmergencyRejoinInfo_isUserInEmrg_get(long a0, KN_EmergencyRejoinInfo a1) { return getShort(a0, "isUserInEmrg"); }
  public static int KN_EngineBuildInfo_majorVersion_get(long a0, KN_EngineBuildInfo a1) { return getInt(a0, "majorVersion"); }
  public static int KN_EngineBuildInfo_minorVersion_get(long a0, KN_EngineBuildInfo a1) { return getInt(a0, "minorVersion"); }
  public static int KN_EngineBuildInfo_patchNum_get(long a0, KN_EngineBuildInfo a1) { return getInt(a0, "patchNum"); }
  public static int KN_ExtApplicationID_eExtAppIDType_get(long a0, KN_ExtApplicationID a1) { return getInt(a0, "eExtAppIDType"); }
  public static void KN_ExtApplicationID_eExtAppIDType_set(long a0, KN_ExtApplicationID a1, int a2) { set(a0, "eExtAppIDType", a2); }
  public static String KN_ExtApplicationID_pExtAppIDContent_get(long a0, KN_ExtApplicationID a1) { return getString(a0, "pExtAppIDContent"); }
  public static void KN_ExtApplicationID_pExtAppIDContent_set(long a0, KN_ExtApplicationID a1, String a2) { set(a0, "pExtAppIDContent", a2); }
  public static int KN_ExtApplicationID_uiContentLen_get(long a0, KN_ExtApplicationID a1) { return getInt(a0, "uiContentLen"); }
  public static void KN_ExtApplicationID_uiContentLen_set(long a0, KN_ExtApplicationID a1, int a2) { set(a0, "uiContentLen", a2); }
  public static long KN_FD_Config_Info_iMax_Cell_MM_Msg_Size_get(long a0, KN_FD_Config_Info a1) { return getLong(a0, "iMax_Cell_MM_Msg_Size"); }
  public static void KN_FD_Config_Info_iMax_Cell_MM_Msg_Size_set(long a0, KN_FD_Config_Info a1, long a2) { set(a0, "iMax_Cell_MM_Msg_Size", a2); }
  public static long KN_FD_Config_Info_iMax_Wifi_MM_Msg_Size_get(long a0, KN_FD_Config_Info a1) { return getLong(a0, "iMax_Wifi_MM_Msg_Size"); }
  public static void KN_FD_Config_Info_iMax_Wifi_MM_Msg_Size_set(long a0, KN_FD_Config_Info a1, long a2) { set(a0, "iMax_Wifi_MM_Msg_Size", a2); }
  public static long KN_FD_Config_Info_iMin_VoiceMsg_FBK_Len_get(long a0, KN_FD_Config_Info a1) { return getLong(a0, "iMin_VoiceMsg_FBK_Len"); }
  public static void KN_FD_Config_Info_iMin_VoiceMsg_FBK_Len_set(long a0, KN_FD_Config_Info a1, long a2) { set(a0, "iMin_VoiceMsg_FBK_Len", a2); }
  public static long KN_FD_Config_Info_maxAutoDownloadFDFileSize_get(long a0, KN_FD_Config_Info a1) { return getLong(a0, "maxAutoDownloadFDFileSize"); }
  public static void KN_FD_Config_Info_maxAutoDownloadFDFileSize_set(long a0, KN_FD_Config_Info a1, long a2) { set(a0, "maxAutoDownloadFDFileSize", a2); }
  public static long KN_FD_Config_Info_maxFDFileSize_get(long a0, KN_FD_Config_Info a1) { return getLong(a0, "maxFDFileSize"); }
  public static void KN_FD_Config_Info_maxFDFileSize_set(long a0, KN_FD_Config_Info a1, long a2) { set(a0, "maxFDFileSize", a2); }
  public static long KN_FavoriteEntry_Array_cast(long a0, KN_FavoriteEntry_Array a1) { return a0; }
  public static long KN_FavoriteEntry_Array_frompointer(long a0) { return a0; }
  public static long KN_FavoriteEntry_Array_getitem(long a0, KN_FavoriteEntry_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_FavoriteEntry_Array_setitem(long a0, KN_FavoriteEntry_Array a1, int a2, long a3, KN_FavoriteEntry a4) { setSlot(a0, a2, a3); }
  public static String KN_FavoriteEntry_entryId_get(long a0, KN_FavoriteEntry a1) { return getString(a0, "entryId"); }
  public static void KN_FavoriteEntry_entryId_set(long a0, KN_FavoriteEntry a1, String a2) { set(a0, "entryId", a2); }
  public static int KN_FavoriteEntry_entryType_get(long a0, KN_FavoriteEntry a1) { return getInt(a0, "entryType"); }
  public static void KN_FavoriteEntry_entryType_set(long a0, KN_FavoriteEntry a1, int a2) { set(a0, "entryType", a2); }
  public static long KN_Fence_ConfigInfo_Array_cast(long a0, KN_Fence_ConfigInfo_Array a1) { return a0; }
  public static long KN_Fence_ConfigInfo_Array_frompointer(long a0) { return a0; }
  public static long KN_Fence_ConfigInfo_Array_getitem(long a0, KN_Fence_ConfigInfo_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_Fence_ConfigInfo_Array_setitem(long a0, KN_Fence_ConfigInfo_Array a1, int a2, long a3, KN_Fence_ConfigInfo a4) { setSlot(a0, a2, a3); }
  public static long KN_Fence_ConfigInfo_fenceComputeInterval_get(long a0, KN_Fence_ConfigInfo a1) { return getLong(a0, "fenceComputeInterval"); }
  public static void KN_Fence_ConfigInfo_fenceComputeInterval_set(long a0, KN_Fence_ConfigInfo a1, long a2) { set(a0, "fenceComputeInterval", a2); }
  public static int KN_Fence_ConfigInfo_fenceExpiryStatus_get(long a0, KN_Fence_ConfigInfo a1) { return getInt(a0, "fenceExpiryStatus"); }
  public static void KN_Fence_ConfigInfo_fenceExpiryStatus_set(long a0, KN_Fence_ConfigInfo a1, int a2) { set(a0, "fenceExpiryStatus", a2); }
  public static long KN_Fence_ConfigInfo_fenceIncludedAngle_get(long a0, KN_Fence_ConfigInfo a1) { return getLong(a0, "fenceIncludedAngle"); }
  public static void KN_Fence_ConfigInfo_fenceIncludedAngle_set(long a0, KN_Fence_ConfigInfo a1, long a2) { set(a0, "fenceIncludedAngle", a2); }
  public static String KN_Fence_ConfigInfo_fenceLat_get(long a0, KN_Fence_ConfigInfo a1) { return getString(a0, "fenceLat"); }
  public static void KN_Fence_ConfigInfo_fenceLat_set(long a0, KN_Fence_ConfigInfo a1, String a2) { set(a0, "fenceLat", a2); }
  public static String KN_Fence_ConfigInfo_fenceLong_get(long a0, KN_Fence_ConfigInfo a1) { return getString(a0, "fenceLong"); }
  public static void KN_Fence_ConfigInfo_fenceLong_set(long a0, KN_Fence_ConfigInfo a1, String a2) { set(a0, "fenceLong", a2); }
  public static int KN_Fence_ConfigInfo_fenceMode_get(long a0, KN_Fence_ConfigInfo a1) { return getInt(a0, "fenceMode"); }
  public static void KN_Fence_ConfigInfo_fenceMode_set(long a0, KN_Fence_ConfigInfo a1, int a2) { set(a0, "fenceMode", a2); }
  public static int KN_Fence_ConfigInfo_fenceOP_get(long a0, KN_Fence_ConfigInfo a1) { return getInt(a0, "fenceOP"); }
  public static void KN_Fence_ConfigInfo_fenceOP_set(long a0, KN_Fence_ConfigInfo a1, int a2) { set(a0, "fenceOP", a2); }
  public static long KN_Fence_ConfigInfo_fenceOffsetAngle_get(long a0, KN_Fence_ConfigInfo a1) { return getLong(a0, "fenceOffsetAngle"); }
  public static void KN_Fence_ConfigInfo_fenceOffsetAngle_set(long a0, KN_Fence_ConfigInfo a1, long a2) { set(a0, "fenceOffsetAngle", a2); }
  public static String KN_Fence_ConfigInfo_fenceOwner_get(long a0, KN_Fence_ConfigInfo a1) { return getString(a0, "fenceOwner"); }
  public static void KN_Fence_ConfigInfo_fenceOwner_set(long a0, KN_Fence_ConfigInfo a1, String a2) { set(a0, "fenceOwner", a2); }
  public static long KN_Fence_ConfigInfo_fencePeriod_get(long a0, KN_Fence_ConfigInfo a1) { return getLong(a0, "fencePeriod"); }
  public static void KN_Fence_ConfigInfo_fencePeriod_set(long a0, KN_Fence_ConfigInfo a1, long a2) { set(a0, "fencePeriod", a2); }
  public static long KN_Fence_ConfigInfo_fenceRadius_get(long a0, KN_Fence_ConfigInfo a1) { return getLong(a0, "fenceRadius"); }
  public static void KN_Fence_ConfigInfo_fenceRadius_set(long a0, KN_Fence_ConfigInfo a1, long a2) { set(a0, "fenceRadius", a2); }
  public static long KN_Fence_ConfigInfo_fenceRemainingPeriod_get(long a0, KN_Fence_ConfigInfo a1) { return getLong(a0, "fenceRemainingPeriod"); }
  public static void KN_Fence_ConfigInfo_fenceRemainingPeriod_set(long a0, KN_Fence_ConfigInfo a1, long a2) { set(a0, "fenceRemainingPeriod", a2); }
  public static int KN_Fence_ConfigInfo_fenceService_get(long a0, KN_Fence_ConfigInfo a1) { return getInt(a0, "fenceService"); }
  public static void KN_Fence_ConfigInfo_fenceService_set(long a0, KN_Fence_ConfigInfo a1, int a2) { set(a0, "fenceService", a2); }
  public static String KN_Fence_ConfigInfo_grpID_get(long a0, KN_Fence_ConfigInfo a1) { return getString(a0, "grpID"); }
  public static void KN_Fence_ConfigInfo_grpID_set(long a0, KN_Fence_ConfigInfo a1, String a2) { set(a0, "grpID", a2); }
  public static String KN_Fence_ConfigInfo_toneID_get(long a0, KN_Fence_ConfigInfo a1) { return getString(a0, "toneID"); }
  public static void KN_Fence_ConfigInfo_toneID_set(long a0, KN_Fence_ConfigInfo a1, String a2) { set(a0, "toneID", a2); }
  public static int KN_Fence_ConfigInfo_toneType_get(long a0, KN_Fence_ConfigInfo a1) { return getInt(a0, "toneType"); }
  public static void KN_Fence_ConfigInfo_toneType_set(long a0, KN_Fence_ConfigInfo a1, int a2) { set(a0, "toneType", a2); }
  public static String KN_Fence_ConfigInfo_triggerID_get(long a0, KN_Fence_ConfigInfo a1) { return getString(a0, "triggerID"); }
  public static void KN_Fence_ConfigInfo_triggerID_set(long a0, KN_Fence_ConfigInfo a1, String a2) { set(a0, "triggerID", a2); }
  public static long KN_Fence_Info_Array_cast(long a0, KN_Fence_Info_Array a1) { return a0; }
  public static long KN_Fence_Info_Array_frompointer(long a0) { return a0; }
  public static long KN_Fence_Info_Array_getitem(long a0, KN_Fence_Info_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_Fence_Info_Array_setitem(long a0, KN_Fence_Info_Array a1, int a2, long a3, KN_Fence_Info a4) { setSlot(a0, a2, a3); }
  public static long KN_Fence_Info_emerConfig_get(long a0, KN_Fence_Info a1) { return getStruct(a0, "emerConfig"); }
  public static void KN_Fence_Info_emerConfig_set(long a0, KN_Fence_Info a1, long a2, KN_Fence_Location_Config a3) { setStruct(a0, "emerConfig", a2); }
  public static String KN_Fence_Info_fenceCenterLat_get(long a0, KN_Fence_Info a1) { return getString(a0, "fenceCenterLat"); }
  public static void KN_Fence_Info_fenceCenterLat_set(long a0, KN_Fence_Info a1, String a2) { set(a0, "fenceCenterLat", a2); }
  public static String KN_Fence_Info_fenceCenterLong_get(long a0, KN_Fence_Info a1) { return getString(a0, "fenceCenterLong"); }
  public static void KN_Fence_Info_fenceCenterLong_set(long a0, KN_Fence_Info a1, String a2) { set(a0, "fenceCenterLong", a2); }
  public static long KN_Fence_Info_fenceComputeInterval_get(long a0, KN_Fence_Info a1) { return getLong(a0, "fenceComputeInterval"); }
  public static void KN_Fence_Info_fenceComputeInterval_set(long a0, KN_Fence_Info a1, long a2) { set(a0, "fenceComputeInterval", a2); }
  public static String KN_Fence_Info_fenceCreateTime_get(long a0, KN_Fence_Info a1) { return getString(a0, "fenceCreateTime"); }
  public static void KN_Fence_Info_fenceCreateTime_set(long a0, KN_Fence_Info a1, String a2) { set(a0, "fenceCreateTime", a2); }
  public static int KN_Fence_Info_fenceExpiryStatus_get(long a0, KN_Fence_Info a1) { return getInt(a0, "fenceExpiryStatus"); }
  public static void KN_Fence_Info_fenceExpiryStatus_set(long a0, KN_Fence_Info a1, int a2) { set(a0, "fenceExpiryStatus", a2); }
  public static long KN_Fence_Info_fenceIncludedAngle_get(long a0, KN_Fence_Info a1) { return getLong(a0, "fenceIncludedAngle"); }
  public static void KN_Fence_Info_fenceIncludedAngle_set(long a0, KN_Fence_Info a1, long a2) { set(a0, "fenceIncludedAngle", a2); }
  public static int KN_Fence_Info_fenceMode_get(long a0, KN_Fence_Info a1) { return getInt(a0, "fenceMode"); }
  public static void KN_Fence_Info_fenceMode_set(long a0, KN_Fence_Info a1, int a2) { set(a0, "fenceMode", a2); }
  public static String KN_Fence_Info_fenceName_get(long a0, KN_Fence_Info a1) { return getString(a0, "fenceName"); }
  public static void KN_Fence_Info_fenceName_set(long a0, KN_Fence_Info a1, String a2) { set(a0, "fenceName", a2); }
  public static int KN_Fence_Info_fenceOP_get(long a0, KN_Fence_Info a1) { return getInt(a0, "fenceOP"); }
  public static void KN_Fence_Info_fenceOP_set(long a0, KN_Fence_Info a1, int a2) { set(a0, "fenceOP", a2); }
  public static long KN_Fence_Info_fenceOffsetAngle_get(long a0, KN_Fence_Info a1) { return getLong(a0, "fenceOffsetAngle"); }
  public static void KN_Fence_Info_fenceOffsetAngle_set(long a0, KN_Fence_Info a1, long a2) { set(a0, "fenceOffsetAngle", a2); }
  public static String KN_Fence_Info_fenceOwner_get(long a0, KN_Fence_Info a1) { return getString(a0, "fenceOwner"); }
  public static void KN_Fence_Info_fenceOwner_set(long a0, KN_Fence_Info a1, String a2) { set(a0, "fenceOwner", a2); }
  public static long KN_Fence_Info_fencePeriod_get(long a0, KN_Fence_Info a1) { return getLong(a0, "fencePeriod"); }
  public static void KN_Fence_Info_fencePeriod_set(long a0, KN_Fence_Info a1, long a2) { set(a0, "fencePeriod", a2); }
  public static long KN_Fence_Info_fencePermission_get(long a0, KN_Fence_Info a1) { return getLong(a0, "fencePermission"); }
  public static void KN_Fence_Info_fencePermission_set(long a0, KN_Fence_Info a1, long a2) { set(a0, "fencePermission", a2); }
  public static long KN_Fence_Info_fenceRadius_get(long a0, KN_Fence_Info a1) { return getLong(a0, "fenceRadius"); }
  public static void KN_Fence_Info_fenceRadius_set(long a0, KN_Fence_Info a1, long a2) { set(a0, "fenceRadius", a2); }
  public static long KN_Fence_Info_fenceRemainingPeriod_get(long a0, KN_Fence_Info a1) { return getLong(a0, "fenceRemainingPeriod"); }
  public static void KN_Fence_Info_fenceRemainingPeriod_set(long a0, KN_Fence_Info a1, long a2) { set(a0, "fenceRemainingPeriod", a2); }
  public static int KN_Fence_Info_fenceService_get(long a0, KN_Fence_Info a1) { return getInt(a0, "fenceService"); }
  public static void KN_Fence_Info_fenceService_set(long a0, KN_Fence_Info a1, int a2) { set(a0, "fenceService", a2); }
  public static int KN_Fence_Info_fenceStatus_get(long a0, KN_Fence_Info a1) { return getInt(a0, "fenceStatus"); }
  public static void KN_Fence_Info_fenceStatus_set(long a0, KN_Fence_Info a1, int a2) { set(a0, "fenceStatus", a2); }
  public static String KN_Fence_Info_fenceUpdateTime_get(long a0, KN_Fence_Info a1) { return getString(a0, "fenceUpdateTime"); }
  public static void KN_Fence_Info_fenceUpdateTime_set(long a0, KN_Fence_Info a1, String a2) { set(a0, "fenceUpdateTime", a2); }
  public static String KN_Fence_Info_grpID_get(long a0, KN_Fence_Info a1) { return getString(a0, "grpID"); }
  public static void KN_Fence_Info_grpID_set(long a0, KN_Fence_Info a1, String a2) { set(a0, "grpID", a2); }
  public static int KN_Fence_Info_initialMemberNotify_get(long a0, KN_Fence_Info a1) { return getInt(a0, "initialMemberNotify"); }
  public static void KN_Fence_Info_initialMemberNotify_set(long a0, KN_Fence_Info a1, int a2) { set(a0, "initialMemberNotify", a2); }
  public static long KN_Fence_Info_nonEmerConfig_get(long a0, KN_Fence_Info a1) { return getStruct(a0, "nonEmerConfig"); }
  public static void KN_Fence_Info_nonEmerConfig_set(long a0, KN_Fence_Info a1, long a2, KN_Fence_Location_Config a3) { setStruct(a0, "nonEmerConfig", a2); }
  public static short KN_Fence_Info_notifyAU_get(long a0, KN_Fence_Info a1) { return getShort(a0, "notifyAU"); }
  public static void KN_Fence_Info_notifyAU_set(long a0, KN_Fence_Info a1, short a2) { set(a0, "notifyAU", a2); }
  public static short KN_Fence_Info_notifyMemberBeforeAU_get(long a0, KN_Fence_Info a1) { return getShort(a0, "notifyMemberBeforeAU"); }
  public static void KN_Fence_Info_notifyMemberBeforeAU_set(long a0, KN_Fence_Info a1, short a2) { set(a0, "notifyMemberBeforeAU", a2); }
  public static short KN_Fence_Info_notifyMember_get(long a0, KN_Fence_Info a1) { return getShort(a0, "notifyMember"); }
  public static void KN_Fence_Info_notifyMember_set(long a0, KN_Fence_Info a1, short a2) { set(a0, "notifyMember", a2); }
  public static short KN_Fence_Info_reqDeliveryStatus_get(long a0, KN_Fence_Info a1) { return getShort(a0, "reqDeliveryStatus"); }
  public static void KN_Fence_Info_reqDeliveryStatus_set(long a0, KN_Fence_Info a1, short a2) { set(a0, "reqDeliveryStatus", a2); }
  public static short KN_Fence_Info_selfFenceStatus_get(long a0, KN_Fence_Info a1) { return getShort(a0, "selfFenceStatus"); }
  public static void KN_Fence_Info_selfFenceStatus_set(long a0, KN_Fence_Info a1, short a2) { set(a0, "selfFenceStatus", a2); }
  public static String KN_Fence_Info_toneID_get(long a0, KN_Fence_Info a1) { return getString(a0, "toneID"); }
  public static void KN_Fence_Info_toneID_set(long a0, KN_Fence_Info a1, String a2) { set(a0, "toneID", a2); }
  public static int KN_Fence_Info_toneType_get(long a0, KN_Fence_Info a1) { return getInt(a0, "toneType"); }
  public static void KN_Fence_Info_toneType_set(long a0, KN_Fence_Info a1, int a2) { set(a0, "toneType", a2); }
  public static String KN_Fence_Info_triggerID_get(long a0, KN_Fence_Info a1) { return getString(a0, "triggerID"); }
  public static void KN_Fence_Info_triggerID_set(long a0, KN_Fence_Info a1, String a2) { set(a0, "triggerID", a2); }
  public static int KN_Fence_Intrvl_Conf_iDefault_Val_get(long a0, KN_Fence_Intrvl_Conf a1) { return getInt(a0, "iDefault_Val"); }
  public static void KN_Fence_Intrvl_Conf_iDefault_Val_set(long a0, KN_Fence_Intrvl_Conf a1, int a2) { set(a0, "iDefault_Val", a2); }
  public static int KN_Fence_Intrvl_Conf_iMax_Val_get(long a0, KN_Fence_Intrvl_Conf a1) { return getInt(a0, "iMax_Val"); }
  public static void KN_Fence_Intrvl_Conf_iMax_Val_set(long a0, KN_Fence_Intrvl_Conf a1, int a2) { set(a0, "iMax_Val", a2); }
  public static int KN_Fence_Intrvl_Conf_iMin_Val_get(long a0, KN_Fence_Intrvl_Conf a1) { return getInt(a0, "iMin_Val"); }
  public static void KN_Fence_Intrvl_Conf_iMin_Val_set(long a0, KN_Fence_Intrvl_Conf a1, int a2) { set(a0, "iMin_Val", a2); }
  public static long KN_Fence_Location_Config_minIntvl_get(long a0, KN_Fence_Location_Config a1) { return getLong(a0, "minIntvl"); }
  public static void KN_Fence_Location_Config_minIntvl_set(long a0, KN_Fence_Location_Config a1, long a2) { set(a0, "minIntvl", a2); }
  public static long KN_Fence_Location_Config_periodicIntvl_get(long a0, KN_Fence_Location_Config a1) { return getLong(a0, "periodicIntvl"); }
  public static void KN_Fence_Location_Config_periodicIntvl_set(long a0, KN_Fence_Location_Config a1, long a2) { set(a0, "periodicIntvl", a2); }
  public static long KN_Fence_Location_Config_travelledDistance_get(long a0, KN_Fence_Location_Config a1) { return getLong(a0, "travelledDistance"); }
  public static void KN_Fence_Location_Config_travelledDistance_set(long a0, KN_Fence_Location_Config a1, long a2) { set(a0, "travelledDistance", a2); }
  public static String KN_Fence_Rec_Info_displayName_get(long a0, KN_Fence_Rec_Info a1) { return getString(a0, "displayName"); }
  public static void KN_Fence_Rec_Info_displayName_set(long a0, KN_Fence_Rec_Info a1, String a2) { set(a0, "displayName", a2); }
  public static int KN_Fence_Rec_Info_eFenceRecType_get(long a0, KN_Fence_Rec_Info a1) { return getInt(a0, "eFenceRecType"); }
  public static void KN_Fence_Rec_Info_eFenceRecType_set(long a0, KN_Fence_Rec_Info a1, int a2) { set(a0, "eFenceRecType", a2); }
  public static int KN_Fence_Rec_Info_memIdCount_get(long a0, KN_Fence_Rec_Info a1) { return getInt(a0, "memIdCount"); }
  public static void KN_Fence_Rec_Info_memIdCount_set(long a0, KN_Fence_Rec_Info a1, int a2) { set(a0, "memIdCount", a2); }
  public static long KN_Fence_Rec_Info_pMemberIdentities_get(long a0, KN_Fence_Rec_Info a1) { return getStruct(a0, "pMemberIdentities"); }
  public static void KN_Fence_Rec_Info_pMemberIdentities_set(long a0, KN_Fence_Rec_Info a1, long a2, KN_MemberIdentity a3) { setStruct(a0, "pMemberIdentities", a2); }
  public static long KN_Fence_Rec_Info_pOriginator_get(long a0, KN_Fence_Rec_Info a1) { return getStruct(a0, "pOriginator"); }
  public static void KN_Fence_Rec_Info_pOriginator_set(long a0, KN_Fence_Rec_Info a1, long a2, KN_MemberIdentity a3) { setStruct(a0, "pOriginator", a2); }
  public static String KN_Fence_Rec_Info_pTerminatorPartyId_get(long a0, KN_Fence_Rec_Info a1) { return getString(a0, "pTerminatorPartyId"); }
  public static void KN_Fence_Rec_Info_pTerminatorPartyId_set(long a0, KN_Fence_Rec_Info a1, String a2) { set(a0, "pTerminatorPartyId", a2); }
  public static long KN_Fence_Sub_Config_Info_blastInterval_get(long a0, KN_Fence_Sub_Config_Info a1) { return getStruct(a0, "blastInterval"); }
  public static void KN_Fence_Sub_Config_Info_blastInterval_set(long a0, KN_Fence_Sub_Config_Info a1, long a2, KN_Fence_Intrvl_Conf a3) { setStruct(a0, "blastInterval", a2); }
  public static long KN_Fence_Sub_Config_Info_fenceDistanceInterval_get(long a0, KN_Fence_Sub_Config_Info a1) { return getStruct(a0, "fenceDistanceInterval"); }
  public static void KN_Fence_Sub_Config_Info_fenceDistanceInterval_set(long a0, KN_Fence_Sub_Config_Info a1, long a2, KN_Fence_Intrvl_Conf a3) { setStruct(a0, "fenceDistanceInterval", a2); }
  public static long KN_Fence_Sub_Config_Info_fenceInterval_get(long a0, KN_Fence_Sub_Config_Info a1) { return getStruct(a0, "fenceInterval"); }
  public static void KN_Fence_Sub_Config_Info_fenceInterval_set(long a0, KN_Fence_Sub_Config_Info a1, long a2, KN_Fence_Intrvl_Conf a3) { setStruct(a0, "fenceInterval", a2); }
  public static long KN_Fence_Sub_Config_Info_fencePeriodicInterval_get(long a0, KN_Fence_Sub_Config_Info a1) { return getStruct(a0, "fencePeriodicInterval"); }
  public static void KN_Fence_Sub_Config_Info_fencePeriodicInterval_set(long a0, KN_Fence_Sub_Config_Info a1, long a2, KN_Fence_Intrvl_Conf a3) { setStruct(a0, "fencePeriodicInterval", a2); }
  public static long KN_Fence_Sub_Config_Info_fencePriority_get(long a0, KN_Fence_Sub_Config_Info a1) { return getLong(a0, "fencePriority"); }
  public static void KN_Fence_Sub_Config_Info_fencePriority_set(long a0, KN_Fence_Sub_Config_Info a1, long a2) { set(a0, "fencePriority", a2); }
  public static short KN_Fence_Sub_Config_Info_isRadiusinMeters_get(long a0, KN_Fence_Sub_Config_Info a1) { return getShort(a0, "isRadiusinMeters"); }
  public static void KN_Fence_Sub_Config_Info_isRadiusinMeters_set(long a0, KN_Fence_Sub_Config_Info a1, short a2) { set(a0, "isRadiusinMeters", a2); }
  public static long KN_Fence_Sub_Config_Info_maxBlastFencePerOwner_get(long a0, KN_Fence_Sub_Config_Info a1) { return getLong(a0, "maxBlastFencePerOwner"); }
  public static void KN_Fence_Sub_Config_Info_maxBlastFencePerOwner_set(long a0, KN_Fence_Sub_Config_Info a1, long a2) { set(a0, "maxBlastFencePerOwner", a2); }
  public static int KN_Fence_Sub_Config_Info_maxGeoFencePerOwner_get(long a0, KN_Fence_Sub_Config_Info a1) { return getInt(a0, "maxGeoFencePerOwner"); }
  public static void KN_Fence_Sub_Config_Info_maxGeoFencePerOwner_set(long a0, KN_Fence_Sub_Config_Info a1, int a2) { set(a0, "maxGeoFencePerOwner", a2); }
  public static long KN_Fence_Sub_Config_Info_tonePauseInterval_get(long a0, KN_Fence_Sub_Config_Info a1) { return getLong(a0, "tonePauseInterval"); }
  public static void KN_Fence_Sub_Config_Info_tonePauseInterval_set(long a0, KN_Fence_Sub_Config_Info a1, long a2) { set(a0, "tonePauseInterval", a2); }
  public static int KN_FetchCriteria_count_get(long a0, KN_FetchCriteria a1) { return getInt(a0, "count"); }
  public static void KN_FetchCriteria_count_set(long a0, KN_FetchCriteria a1, int a2) { set(a0, "count", a2); }
  public static long KN_FetchCriteria_cursor_get(long a0, KN_FetchCriteria a1) { return getStruct(a0, "cursor"); }
  public static void KN_FetchCriteria_cursor_set(long a0, KN_FetchCriteria a1, long a2, KN_DocumentCursor a3) { setStruct(a0, "cursor", a2); }
  public static int KN_FetchCriteria_fetchOrder_get(long a0, KN_FetchCriteria a1) { return getInt(a0, "fetchOrder"); }
  public static void KN_FetchCriteria_fetchOrder_set(long a0, KN_FetchCriteria a1, int a2) { set(a0, "fetchOrder", a2); }
  public static int KN_FetchCriteria_sortOrder_get(long a0, KN_FetchCriteria a1) { return getInt(a0, "sortOrder"); }
  public static void KN_FetchCriteria_sortOrder_set(long a0, KN_FetchCriteria a1, int a2) { set(a0, "sortOrder", a2); }
  public static short KN_FileMetadataInfo_bAutoDownload_get(long a0, KN_FileMetadataInfo a1) { return getShort(a0, "bAutoDownload"); }
  public static void KN_FileMetadataInfo_bAutoDownload_set(long a0, KN_FileMetadataInfo a1, short a2) { set(a0, "bAutoDownload", a2); }
  public static long KN_FileMetadataInfo_chContentDuration_get(long a0, KN_FileMetadataInfo a1) { return getLong(a0, "chContentDuration"); }
  public static void KN_FileMetadataInfo_chContentDuration_set(long a0, KN_FileMetadataInfo a1, long a2) { set(a0, "chContentDuration", a2); }
  public static String KN_FileMetadataInfo_chFileAvailableUntil_get(long a0, KN_FileMetadataInfo a1) { return getString(a0, "chFileAvailableUntil"); }
  public static void KN_FileMetadataInfo_chFileAvailableUntil_set(long a0, KN_FileMetadataInfo a1, String a2) { set(a0, "chFileAvailableUntil", a2); }
  public static String KN_FileMetadataInfo_chFileCreationDate_get(long a0, KN_FileMetadataInfo a1) { return getString(a0, "chFileCreationDate"); }
  public static void KN_FileMetadataInfo_chFileCreationDate_set(long a0, KN_FileMetadataInfo a1, String a2) { set(a0, "chFileCreationDate", a2); }
  public static String KN_FileMetadataInfo_chFileHash_get(long a0, KN_FileMetadataInfo a1) { return getString(a0, "chFileHash"); }
  public static void KN_FileMetadataInfo_chFileHash_set(long a0, KN_FileMetadataInfo a1, String a2) { set(a0, "chFileHash", a2); }
  public static String KN_FileMetadataInfo_chFileModifiedDate_get(long a0, KN_FileMetadataInfo a1) { return getString(a0, "chFileModifiedDate"); }
  public static void KN_FileMetadataInfo_chFileModifiedDate_set(long a0, KN_FileMetadataInfo a1, String a2) { set(a0, "chFileModifiedDate", a2); }
  public static String KN_FileMetadataInfo_chFileName_get(long a0, KN_FileMetadataInfo a1) { return getString(a0, "chFileName"); }
  public static void KN_FileMetadataInfo_chFileName_set(long a0, KN_FileMetadataInfo a1, String a2) { set(a0, "chFileName", a2); }
  public static String KN_FileMetadataInfo_chFilePath_get(long a0, KN_FileMetadataInfo a1) { return getString(a0, "chFilePath"); }
  public static void KN_FileMetadataInfo_chFilePath_set(long a0, KN_FileMetadataInfo a1, String a2) { set(a0, "chFilePath", a2); }
  public static String KN_FileMetadataInfo_chFileReadDate_get(long a0, KN_FileMetadataInfo a1) { return getString(a0, "chFileReadDate"); }
  public static void KN_FileMetadataInfo_chFileReadDate_set(long a0, KN_FileMetadataInfo a1, String a2) { set(a0, "chFileReadDate", a2); }
  public static String KN_FileMetadataInfo_chFileType_get(long a0, KN_FileMetadataInfo a1) { return getString(a0, "chFileType"); }
  public static void KN_FileMetadataInfo_chFileType_set(long a0, KN_FileMetadataInfo a1, String a2) { set(a0, "chFileType", a2); }
  public static String KN_FileMetadataInfo_sDownloadURL_get(long a0, KN_FileMetadataInfo a1) { return getString(a0, "sDownloadURL"); }
  public static void KN_FileMetadataInfo_sDownloadURL_set(long a0, KN_FileMetadataInfo a1, String a2) { set(a0, "sDownloadURL", a2); }
  public static long KN_FileMetadataInfo_uiFileSize_get(long a0, KN_FileMetadataInfo a1) { return getLong(a0, "uiFileSize"); }
  public static void KN_FileMetadataInfo_uiFileSize_set(long a0, KN_FileMetadataInfo a1, long a2) { set(a0, "uiFileSize", a2); }
  public static long KN_FrequencyInfoPtr_Struct_Array_cast(long a0, KN_FrequencyInfoPtr_Struct_Array a1) { return a0; }
  public static long KN_FrequencyInfoPtr_Struct_Array_frompointer(long a0, KN_FrequencyInfo a1) { return a0; }
  public static long KN_FrequencyInfoPtr_Struct_Array_getitem(long a0, KN_FrequencyInfoPtr_Struct_Array a1, int a2) { return copyStruct(structAt(a0, a2)); }
  public static void KN_FrequencyInfoPtr_Struct_Array_setitem(long a0, KN_FrequencyInfoPtr_Struct_Array a1, int a2, long a3, KN_FrequencyInfo a4) { copyInto(structAt(a0, a2), a3); }
  public static long KN_FrequencyInfo_Array_cast(long a0, KN_FrequencyInfo_Array a1) { return a0; }
  public static long KN_FrequencyInfo_Array_frompointer(long a0) { return a0; }
  public static long KN_FrequencyInfo_Array_getitem(long a0, KN_FrequencyInfo_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_FrequencyInfo_Array_setitem(long a0, KN_FrequencyInfo_Array a1, int a2, long a3, KN_FrequencyInfo a4) { setSlot(a0, a2, a3); }
  public static String KN_FrequencyInfo_frequencyName_get(long a0, KN_FrequencyInfo a1) { return getString(a0, "frequencyName"); }
  public static void KN_FrequencyInfo_frequencyName_set(long a0, KN_FrequencyInfo a1, String a2) { set(a0, "frequencyName", a2); }
  public static int KN_FrequencyInfo_iFreqID_get(long a0, KN_FrequencyInfo a1) { return getInt(a0, "iFreqID"); }
  public static void KN_FrequencyInfo_iFreqID_set(long a0, KN_FrequencyInfo a1, int a2) { set(a0, "iFreqID", a2); }
  public static int KN_FrequencyInfo_iFreq_OrderID_get(long a0, KN_FrequencyInfo a1) { return getInt(a0, "iFreq_OrderID"); }
  public static void KN_FrequencyInfo_iFreq_OrderID_set(long a0, KN_FrequencyInfo a1, int a2) { set(a0, "iFreq_OrderID", a2); }
  public static String KN_GPS_Info_latitude_get(long a0, KN_GPS_Info a1) { return getString(a0, "latitude"); }
  public static void KN_GPS_Info_latitude_set(long a0, KN_GPS_Info a1, long a2) { set(a0, "latitude", a2); }
  public static String KN_GPS_Info_longitude_get(long a0, KN_GPS_Info a1) { return getString(a0, "longitude"); }
  public static void KN_GPS_Info_longitude_set(long a0, KN_GPS_Info a1, long a2) { set(a0, "longitude", a2); }
  public static long KN_GenericArgStructure_Array_cast(long a0, KN_GenericArgStructure_Array a1) { return a0; }
  public static long KN_GenericArgStructure_Array_frompointer(long a0) { return a0; }
  public static long KN_GenericArgStructure_Array_getitem(long a0, KN_GenericArgStructure_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_GenericArgStructure_Array_setitem(long a0, KN_GenericArgStructure_Array a1, int a2, long a3, KN_GenericArgStructure a4) { setSlot(a0, a2, a3); }
  public static int KN_GenericArgStructure_dataType_get(long a0, KN_GenericArgStructure a1) { return getInt(a0, "dataType"); }
  public static void KN_GenericArgStructure_dataType_set(long a0, KN_GenericArgStructure a1, int a2) { set(a0, "dataType", a2); }
  public static long KN_GenericArgStructure_data_get(long a0, KN_GenericArgStructure a1) { return getLong(a0, "data"); }
  public static void KN_GenericArgStructure_data_set(long a0, KN_GenericArgStructure a1, long a2) { set(a0, "data", a2); }
  public static int KN_GenericArgStructure_genericStringArrayLen_get(long a0, KN_GenericArgStructure a1) { return getInt(a0, "genericStringArrayLen"); }
  public static void KN_GenericArgStructure_genericStringArrayLen_set(long a0, KN_GenericArgStructure a1, int a2) { set(a0, "genericStringArrayLen", a2); }
  public static int KN_GenericEventInfo_eventID_get(long a0, KN_GenericEventInfo a1) { return getInt(a0, "eventID"); }
  public static void KN_GenericEventInfo_eventID_set(long a0, KN_GenericEventInfo a1, int a2) { set(a0, "eventID", a2); }
  public static long KN_GenericEventInfo_jsonDataLen_get(long a0, KN_GenericEventInfo a1) { return getLong(a0, "jsonDataLen"); }
  public static void KN_GenericEventInfo_jsonDataLen_set(long a0, KN_GenericEventInfo a1, long a2) { set(a0, "jsonDataLen", a2); }
  public static String KN_GenericEventInfo_jsonData_get(long a0, KN_GenericEventInfo a1) { return getString(a0, "jsonData"); }
  public static void KN_GenericEventInfo_jsonData_set(long a0, KN_GenericEventInfo a1, String a2) { set(a0, "jsonData", a2); }
  public static long KN_GenericString_Array_cast(long a0, KN_GenericString_Array a1) { return a0; }
  public static long KN_GenericString_Array_frompointer(long a0) { return a0; }
  public static long KN_GenericString_Array_getitem(long a0, KN_GenericString_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_GenericString_Array_setitem(long a0, KN_GenericString_Array a1, int a2, long a3, KN_GenericString a4) { setSlot(a0, a2, a3); }
  public static int KN_GenericString_bufLen_get(long a0, KN_GenericString a1) { return getInt(a0, "bufLen"); }
  public static void KN_GenericString_bufLen_set(long a0, KN_GenericString a1, int a2) { set(a0, "bufLen", a2); }
  public static int KN_GenericString_bufSize_get(long a0, KN_GenericString a1) { return getInt(a0, "bufSize"); }
  public static void KN_GenericString_bufSize_set(long a0, KN_GenericString a1, int a2) { set(a0, "bufSize", a2); }
  public static String KN_GenericString_pbuf_get(long a0, KN_GenericString a1) { return getString(a0, "pbuf"); }
  public static void KN_GenericString_pbuf_set(long a0, KN_GenericString a1, String a2) { set(a0, "pbuf", a2); }
  public static String KN_Generic_JSON_aJson_get(long a0, KN_Generic_JSON a1) { return getString(a0, "aJson"); }
  public static void KN_Generic_JSON_aJson_set(long a0, KN_Generic_JSON a1, String a2) { set(a0, "aJson", a2); }
  public static long KN_Generic_JSON_uiJsonLen_get(long a0, KN_Generic_JSON a1) { return getLong(a0, "uiJsonLen"); }
  public static void KN_Generic_JSON_uiJsonLen_set(long a0, KN_Generic_JSON a1, long a2) { set(a0, "uiJsonLen", a2); }
  public static int KN_GroupAstroConvtlChangeInfo_ePrivacyStatus_get(long a0, KN_GroupAstroConvtlChangeInfo a1) { return getInt(a0, "ePrivacyStatus"); }
  public static void KN_GroupAstroConvtlChangeInfo_ePrivacyStatus_set(long a0, KN_GroupAstroConvtlChangeInfo a1, int a2) { set(a0, "ePrivacyStatus", a2); }
  public static String KN_GroupAstroConvtlChangeInfo_fsGroupUri_get(long a0, KN_GroupAstroConvtlChangeInfo a1) { return getString(a0, "fsGroupUri"); }
  public static void KN_GroupAstroConvtlChangeInfo_fsGroupUri_set(long a0, KN_GroupAstroConvtlChangeInfo a1, String a2) { set(a0, "fsGroupUri", a2); }
  public static int KN_GroupAstroConvtlChangeInfo_iFreqID_get(long a0, KN_GroupAstroConvtlChangeInfo a1) { return getInt(a0, "iFreqID"); }
  public static void KN_GroupAstroConvtlChangeInfo_iFreqID_set(long a0, KN_GroupAstroConvtlChangeInfo a1, int a2) { set(a0, "iFreqID", a2); }
  public static short KN_GroupAstroConvtlDeltaInfo_bIsFreqSelectEnabled_get(long a0, KN_GroupAstroConvtlDeltaInfo a1) { return getShort(a0, "bIsFreqSelectEnabled"); }
  public static void KN_GroupAstroConvtlDeltaInfo_bIsFreqSelectEnabled_set(long a0, KN_GroupAstroConvtlDeltaInfo a1, short a2) { set(a0, "bIsFreqSelectEnabled", a2); }
  public static short KN_GroupAstroConvtlDeltaInfo_bIsFreqSelectSyncON_get(long a0, KN_GroupAstroConvtlDeltaInfo a1) { return getShort(a0, "bIsFreqSelectSyncON"); }
  public static void KN_GroupAstroConvtlDeltaInfo_bIsFreqSelectSyncON_set(long a0, KN_GroupAstroConvtlDeltaInfo a1, short a2) { set(a0, "bIsFreqSelectSyncON", a2); }
  public static String KN_GroupAstroConvtlDeltaInfo_fsGroupUri_get(long a0, KN_GroupAstroConvtlDeltaInfo a1) { return getString(a0, "fsGroupUri"); }
  public static void KN_GroupAstroConvtlDeltaInfo_fsGroupUri_set(long a0, KN_GroupAstroConvtlDeltaInfo a1, String a2) { set(a0, "fsGroupUri", a2); }
  public static int KN_GroupAstroConvtlDeltaInfo_iFreqListCount_get(long a0, KN_GroupAstroConvtlDeltaInfo a1) { return getInt(a0, "iFreqListCount"); }
  public static void KN_GroupAstroConvtlDeltaInfo_iFreqListCount_set(long a0, KN_GroupAstroConvtlDeltaInfo a1, int a2) { set(a0, "iFreqListCount", a2); }
  public static long KN_GroupAstroConvtlDeltaInfo_pFreqListInfo_get(long a0, KN_GroupAstroConvtlDeltaInfo a1) { return getStruct(a0, "pFreqListInfo"); }
  public static void KN_GroupAstroConvtlDeltaInfo_pFreqListInfo_set(long a0, KN_GroupAstroConvtlDeltaInfo a1, long a2, KN_FrequencyInfo a3) { setStruct(a0, "pFreqListInfo", a2); }
  public static long KN_GroupAstroConvtlDeltaInfo_selectedFreqInfo_get(long a0, KN_GroupAstroConvtlDeltaInfo a1) { return getLong(a0, "selectedFreqInfo"); }
  public static void KN_GroupAstroConvtlDeltaInfo_selectedFreqInfo_set(long a0, KN_GroupAstroConvtlDeltaInfo a1, long a2, KN_FrequencyInfo a3) { setStruct(a0, "selectedFreqInfo", a2); }
  public static int KN_GroupAstroConvtlDeltaListInfo_iCount_get(long a0, KN_GroupAstroConvtlDeltaListInfo a1) { return getInt(a0, "iCount"); }
  public static void KN_GroupAstroConvtlDeltaListInfo_iCount_set(long a0, KN_GroupAstroConvtlDeltaListInfo a1, int a2) { set(a0, "iCount", a2); }
  public static long KN_GroupAstroConvtlDeltaListInfo_pAstroConvtlDeltaListInfo_get(long a0, KN_GroupAstroConvtlDeltaListInfo a1) { return getStruct(a0, "pAstroConvtlDeltaListInfo"); }
  public static void KN_GroupAstroConvtlDeltaListInfo_pAstroConvtlDeltaListInfo_set(long a0, KN_GroupAstroConvtlDeltaListInfo a1, long a2, KN_GroupAstroConvtlDeltaInfo a3) { setStruct(a0, "pAstroConvtlDeltaListInfo", a2); }
  public static int KN_GroupDataFromServer_changeBit_get(long a0, KN_GroupDataFromServer a1) { return getInt(a0, "changeBit"); }
  public static void KN_GroupDataFromServer_changeBit_set(long a0, KN_GroupDataFromServer a1, char a2) { set(a0, "changeBit", a2); }
  public static long KN_GroupDataFromServer_mCallPermInfo_get(long a0, KN_GroupDataFromServer a1) { return getStruct(a0, "mCallPermInfo"); }
  public static void KN_GroupDataFromServer_mCallPermInfo_set(long a0, KN_GroupDataFromServer a1, long a2, KN_CallPermissionInfo a3) { setStruct(a0, "mCallPermInfo", a2); }
  public static int KN_GroupDataFromServer_mClientType_get(long a0, KN_GroupDataFromServer a1) { return getInt(a0, "mClientType"); }
  public static void KN_GroupDataFromServer_mClientType_set(long a0, KN_GroupDataFromServer a1, int a2) { set(a0, "mClientType", a2); }
  public static int KN_GroupDataFromServer_mContactType_get(long a0, KN_GroupDataFromServer a1) { return getInt(a0, "mContactType"); }
  public static void KN_GroupDataFromServer_mContactType_set(long a0, KN_GroupDataFromServer a1, int a2) { set(a0, "mContactType", a2); }
  public static String KN_GroupDataFromServer_mName_get(long a0, KN_GroupDataFromServer a1) { return getString(a0, "mName"); }
  public static void KN_GroupDataFromServer_mName_set(long a0, KN_GroupDataFromServer a1, String a2) { set(a0, "mName", a2); }
  public static int KN_GroupDataFromServer_mSupervisor_get(long a0, KN_GroupDataFromServer a1) { return getInt(a0, "mSupervisor"); }
  public static void KN_GroupDataFromServer_mSupervisor_set(long a0, KN_GroupDataFromServer a1, char a2) { set(a0, "mSupervisor", a2); }
  public static String KN_GroupDataFromServer_mUri_get(long a0, KN_GroupDataFromServer a1) { return getString(a0, "mUri"); }
  public static void KN_GroupDataFromServer_mUri_set(long a0, KN_GroupDataFromServer a1, String a2) { set(a0, "mUri", a2); }
  public static int KN_GroupDeltaInfo_ChangeType_get(long a0, KN_GroupDeltaInfo a1) { return getInt(a0, "ChangeType"); }
  public static void KN_GroupDeltaInfo_ChangeType_set(long a0, KN_GroupDeltaInfo a1, char a2) { set(a0, "ChangeType", a2); }
  public static int KN_GroupDeltaInfo_NumberOfElemet_get(long a0, KN_GroupDeltaInfo a1) { return getInt(a0, "NumberOfElemet"); }
  public static void KN_GroupDeltaInfo_NumberOfElemet_set(long a0, KN_GroupDeltaInfo a1, int a2) { set(a0, "NumberOfElemet", a2); }
  public static int KN_GroupDeltaInfo_SizeOfDeltaStruct_get(long a0, KN_GroupDeltaInfo a1) { return getInt(a0, "SizeOfDeltaStruct"); }
  public static long KN_GroupDeltaInfo_deltaList_get(long a0, KN_GroupDeltaInfo a1) { return getLong(a0, "deltaList"); }
  public static void KN_GroupDeltaInfo_deltaList_set(long a0, KN_GroupDeltaInfo a1, long a2) { set(a0, "deltaList", a2); }
  public static String KN_GroupDeltaInfo_groupId_get(long a0, KN_GroupDeltaInfo a1) { return getString(a0, "groupId"); }
  public static void KN_GroupDeltaInfo_groupId_set(long a0, KN_GroupDeltaInfo a1, String a2) { set(a0, "groupId", a2); }
  public static int KN_GroupDeltaInfo_groupMemberCount_get(long a0, KN_GroupDeltaInfo a1) { return getInt(a0, "groupMemberCount"); }
  public static void KN_GroupDeltaInfo_groupMemberCount_set(long a0, KN_GroupDeltaInfo a1, int a2) { set(a0, "groupMemberCount", a2); }
  public static String KN_GroupDeltaInfo_groupName_get(long a0, KN_GroupDeltaInfo a1) { return getString(a0, "groupName"); }
  public static void KN_GroupDeltaInfo_groupName_set(long a0, KN_GroupDeltaInfo a1, String a2) { set(a0, "groupName", a2); }
  public static int KN_GroupDeltaInfo_groupprivilegeBitSet_get(long a0, KN_GroupDeltaInfo a1) { return getInt(a0, "groupprivilegeBitSet"); }
  public static void KN_GroupDeltaInfo_groupprivilegeBitSet_set(long a0, KN_GroupDeltaInfo a1, long a2) { set(a0, "groupprivilegeBitSet", a2); }
  public static int KN_GroupDeltaInfo_grpAttr_get(long a0, KN_GroupDeltaInfo a1) { return getInt(a0, "grpAttr"); }
  public static void KN_GroupDeltaInfo_grpAttr_set(long a0, KN_GroupDeltaInfo a1, int a2) { set(a0, "grpAttr", a2); }
  public static int KN_GroupDeltaInfo_totalMemberCount_get(long a0, KN_GroupDeltaInfo a1) { return getInt(a0, "totalMemberCount"); }
  public static void KN_GroupDeltaInfo_totalMemberCount_set(long a0, KN_GroupDeltaInfo a1, int a2) { set(a0, "totalMemberCount", a2); }
  public static String KN_GroupFreqChangeInfo_fsGroupUri_get(long a0, KN_GroupFreqChangeInfo a1) { return getString(a0, "fsGroupUri"); }
  public static void KN_GroupFreqChangeInfo_fsGroupUri_set(long a0, KN_GroupFreqChangeInfo a1, String a2) { set(a0, "fsGroupUri", a2); }
  public static int KN_GroupFreqChangeInfo_iFreqID_get(long a0, KN_GroupFreqChangeInfo a1) { return getInt(a0, "iFreqID"); }
  public static void KN_GroupFreqChangeInfo_iFreqID_set(long a0, KN_GroupFreqChangeInfo a1, int a2) { set(a0, "iFreqID", a2); }
  public static String KN_GroupInfo_ABDGOwnerUri_get(long a0, KN_GroupInfo a1) { return getString(a0, "ABDGOwnerUri"); }
  public static void KN_GroupInfo_ABDGOwnerUri_set(long a0, KN_GroupInfo a1, String a2) { set(a0, "ABDGOwnerUri", a2); }
  public static long KN_GroupInfo_Array_cast(long a0, KN_GroupInfo_Array a1) { return a0; }
  public static long KN_GroupInfo_Array_frompointer(long a0) { return a0; }
  public static long KN_GroupInfo_Array_getitem(long a0, KN_GroupInfo_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_GroupInfo_Array_setitem(long a0, KN_GroupInfo_Array a1, int a2, long a3, KN_GroupInfo a4) { setSlot(a0, a2, a3); }
  public static int KN_GroupInfo_MCXGroupValue_get(long a0, KN_GroupInfo a1) { return getInt(a0, "MCXGroupValue"); }
  public static void KN_GroupInfo_MCXGroupValue_set(long a0, KN_GroupInfo a1, int a2) { set(a0, "MCXGroupValue", a2); }
  public static int KN_GroupInfo_attrType_get(long a0, KN_GroupInfo a1) { return getInt(a0, "attrType"); }
  public static void KN_GroupInfo_attrType_set(long a0, KN_GroupInfo a1, int a2) { set(a0, "attrType", a2); }
  public static int KN_GroupInfo_availableMembers_get(long a0, KN_GroupInfo a1) { return getInt(a0, "availableMembers"); }
  public static void KN_GroupInfo_availableMembers_set(long a0, KN_GroupInfo a1, short a2) { set(a0, "availableMembers", a2); }
  public static short KN_GroupInfo_bIsExtCorpGroup_get(long a0, KN_GroupInfo a1) { return getShort(a0, "bIsExtCorpGroup"); }
  public static void KN_GroupInfo_bIsExtCorpGroup_set(long a0, KN_GroupInfo a1, short a2) { set(a0, "bIsExtCorpGroup", a2); }
  public static short KN_GroupInfo_bIsLargeGroup_get(long a0, KN_GroupInfo a1) { return getShort(a0, "bIsLargeGroup"); }
  public static void KN_GroupInfo_bIsLargeGroup_set(long a0, KN_GroupInfo a1, short a2) { set(a0, "bIsLargeGroup", a2); }
  public static short KN_GroupInfo_bIsLocWatcher_get(long a0, KN_GroupInfo a1) { return getShort(a0, "bIsLocWatcher"); }
  public static void KN_GroupInfo_bIsLocWatcher_set(long a0, KN_GroupInfo a1, short a2) { set(a0, "bIsLocWatcher", a2); }
  public static short KN_GroupInfo_bStatusMessageAllowed_get(long a0, KN_GroupInfo a1) { return getShort(a0, "bStatusMessageAllowed"); }
  public static void KN_GroupInfo_bStatusMessageAllowed_set(long a0, KN_GroupInfo a1, short a2) { set(a0, "bStatusMessageAllowed", a2); }
  public static String KN_GroupInfo_displayNameLang_get(long a0, KN_GroupInfo a1) { return getString(a0, "displayNameLang"); }
  public static void KN_GroupInfo_displayNameLang_set(long a0, KN_GroupInfo a1, String a2) { set(a0, "displayNameLang", a2); }
  public static String KN_GroupInfo_groupId_get(long a0, KN_GroupInfo a1) { return getString(a0, "groupId"); }
  public static void KN_GroupInfo_groupId_set(long a0, KN_GroupInfo a1, String a2) { set(a0, "groupId", a2); }
  public static String KN_GroupInfo_groupName_get(long a0, KN_GroupInfo a1) { return getString(a0, "groupName"); }
  public static void KN_GroupInfo_groupName_set(long a0, KN_GroupInfo a1, String a2) { set(a0, "groupName", a2); }
  public static long KN_GroupInfo_groupPrivilegeBitSet_get(long a0, KN_GroupInfo a1) { return getLong(a0, "groupPrivilegeBitSet"); }
  public static void KN_GroupInfo_groupPrivilegeBitSet_set(long a0, KN_GroupInfo a1, long a2) { set(a0, "groupPrivilegeBitSet", a2); }
  public static int KN_GroupInfo_groupStatus_get(long a0, KN_GroupInfo a1) { return getInt(a0, "groupStatus"); }
  public static void KN_GroupInfo_groupStatus_set(long a0, KN_GroupInfo a1, int a2) { set(a0, "groupStatus", a2); }
  public static int KN_GroupInfo_groupType_get(long a0, KN_GroupInfo a1) { return getInt(a0, "groupType"); }
  public static void KN_GroupInfo_groupType_set(long a0, KN_GroupInfo a1, int a2) { set(a0, "groupType", a2); }
  public static short KN_GroupInfo_isFavorite_get(long a0, KN_GroupInfo a1) { return getShort(a0, "isFavorite"); }
  public static void KN_GroupInfo_isFavorite_set(long a0, KN_GroupInfo a1, short a2) { set(a0, "isFavorite", a2); }
  public static int KN_GroupInfo_memberDetailsListCount_get(long a0, KN_GroupInfo a1) { return getInt(a0, "memberDetailsListCount"); }
  public static void KN_GroupInfo_memberDetailsListCount_set(long a0, KN_GroupInfo a1, int a2) { set(a0, "memberDetailsListCount", a2); }
  public static long KN_GroupInfo_pAstroConvtlGroupInfo_get(long a0, KN_GroupInfo a1) { return getStruct(a0, "pAstroConvtlGroupInfo"); }
  public static void KN_GroupInfo_pAstroConvtlGroupInfo_set(long a0, KN_GroupInfo a1, long a2, KN_Group_AstroConvtlInfo a3) { setStruct(a0, "pAstroConvtlGroupInfo", a2); }
  public static long KN_GroupInfo_sCallPermInfo_get(long a0, KN_GroupInfo a1) { return getStruct(a0, "sCallPermInfo"); }
  public static void KN_GroupInfo_sCallPermInfo_set(long a0, KN_GroupInfo a1, long a2, KN_CallPermissionInfo a3) { setStruct(a0, "sCallPermInfo", a2); }
  public static int KN_GroupInfo_totalGroupMembers_get(long a0, KN_GroupInfo a1) { return getInt(a0, "totalGroupMembers"); }
  public static void KN_GroupInfo_totalGroupMembers_set(long a0, KN_GroupInfo a1, short a2) { set(a0, "totalGroupMembers", a2); }
  public static long KN_GroupInfo_uiServiseBit_get(long a0, KN_GroupInfo a1) { return getLong(a0, "uiServiseBit"); }
  public static void KN_GroupInfo_uiServiseBit_set(long a0, KN_GroupInfo a1, long a2) { set(a0, "uiServiseBit", a2); }
  public static short KN_Group_AstroConvtlInfo_bIsFreqSelectEnabled_get(long a0, KN_Group_AstroConvtlInfo a1) { return getShort(a0, "bIsFreqSelectEnabled"); }
  public static void KN_Group_AstroConvtlInfo_bIsFreqSelectEnabled_set(long a0, KN_Group_AstroConvtlInfo a1, short a2) { set(a0, "bIsFreqSelectEnabled", a2); }
  public static short KN_Group_AstroConvtlInfo_bIsFreqSelectSyncON_get(long a0, KN_Group_AstroConvtlInfo a1) { return getShort(a0, "bIsFreqSelectSyncON"); }
  public static void KN_Group_AstroConvtlInfo_bIsFreqSelectSyncON_set(long a0, KN_Group_AstroConvtlInfo a1, short a2) { set(a0, "bIsFreqSelectSyncON", a2); }
  public static short KN_Group_AstroConvtlInfo_bIsPrivacyStatusEnabled_get(long a0, KN_Group_AstroConvtlInfo a1) { return getShort(a0, "bIsPrivacyStatusEnabled"); }
  public static void KN_Group_AstroConvtlInfo_bIsPrivacyStatusEnabled_set(long a0, KN_Group_AstroConvtlInfo a1, short a2) { set(a0, "bIsPrivacyStatusEnabled", a2); }
  public static int KN_Group_AstroConvtlInfo_iFreqListCount_get(long a0, KN_Group_AstroConvtlInfo a1) { return getInt(a0, "iFreqListCount"); }
  public static void KN_Group_AstroConvtlInfo_iFreqListCount_set(long a0, KN_Group_AstroConvtlInfo a1, int a2) { set(a0, "iFreqListCount", a2); }
  public static int KN_Group_AstroConvtlInfo_iPrivacyStatusListCount_get(long a0, KN_Group_AstroConvtlInfo a1) { return getInt(a0, "iPrivacyStatusListCount"); }
  public static void KN_Group_AstroConvtlInfo_iPrivacyStatusListCount_set(long a0, KN_Group_AstroConvtlInfo a1, int a2) { set(a0, "iPrivacyStatusListCount", a2); }
  public static long KN_Group_AstroConvtlInfo_pFreqListInfo_get(long a0, KN_Group_AstroConvtlInfo a1) { return getStruct(a0, "pFreqListInfo"); }
  public static void KN_Group_AstroConvtlInfo_pFreqListInfo_set(long a0, KN_Group_AstroConvtlInfo a1, long a2, KN_FrequencyInfo a3) { setStruct(a0, "pFreqListInfo", a2); }
  public static long KN_Group_AstroConvtlInfo_pPrivSatusListInfo_get(long a0, KN_Group_AstroConvtlInfo a1) { return getStruct(a0, "pPrivSatusListInfo"); }
  public static void KN_Group_AstroConvtlInfo_pPrivSatusListInfo_set(long a0, KN_Group_AstroConvtlInfo a1, long a2, KN_PrivStatusInfo a3) { setStruct(a0, "pPrivSatusListInfo", a2); }
  public static long KN_Group_AstroConvtlInfo_selectedFreqInfo_get(long a0, KN_Group_AstroConvtlInfo a1) { return getStruct(a0, "selectedFreqInfo"); }
  public static void KN_Group_AstroConvtlInfo_selectedFreqInfo_set(long a0, KN_Group_AstroConvtlInfo a1, long a2, KN_FrequencyInfo a3) { setStruct(a0, "selectedFreqInfo", a2); }
  public static int KN_Group_AstroConvtlInfo_selectedPrivStatus_get(long a0, KN_Group_AstroConvtlInfo a1) { return getInt(a0, "selectedPrivStatus"); }
  public static void KN_Group_AstroConvtlInfo_selectedPrivStatus_set(long a0, KN_Group_AstroConvtlInfo a1, int a2) { set(a0, "selectedPrivStatus", a2); }
  public static int KN_IP_PREF_INFO_eConcludedIpPref_get(long a0, KN_IP_PREF_INFO a1) { return getInt(a0, "eConcludedIpPref"); }
  public static void KN_IP_PREF_INFO_eConcludedIpPref_set(long a0, KN_IP_PREF_INFO a1, int a2) { set(a0, "eConcludedIpPref", a2); }
  public static int KN_IP_PREF_INFO_eFallbackIpPref_get(long a0, KN_IP_PREF_INFO a1) { return getInt(a0, "eFallbackIpPref"); }
  public static void KN_IP_PREF_INFO_eFallbackIpPref_set(long a0, KN_IP_PREF_INFO a1, int a2) { set(a0, "eFallbackIpPref", a2); }
  public static long KN_IP_PREF_INFO_sAvailNwkInfo_get(long a0, KN_IP_PREF_INFO a1) { return getStruct(a0, "sAvailNwkInfo"); }
  public static void KN_IP_PREF_INFO_sAvailNwkInfo_set(long a0, KN_IP_PREF_INFO a1, long a2, KN_NWK_INFO a3) { setStruct(a0, "sAvailNwkInfo", a2); }
  public static String KN_InboxThreadInfo_threadId_get(long a0, KN_InboxThreadInfo a1) { return getString(a0, "threadId"); }
  public static void KN_InboxThreadInfo_threadId_set(long a0, KN_InboxThreadInfo a1, String a2) { set(a0, "threadId", a2); }
  public static int KN_LOC_SUB_T_countList_get(long a0, KN_LOC_SUB_T a1) { return getInt(a0, "countList"); }
  public static void KN_LOC_SUB_T_countList_set(long a0, KN_LOC_SUB_T a1, int a2) { set(a0, "countList", a2); }
  public static short KN_LOC_SUB_T_isSub_get(long a0, KN_LOC_SUB_T a1) { return getShort(a0, "isSub"); }
  public static void KN_LOC_SUB_T_isSub_set(long a0, KN_LOC_SUB_T a1, short a2) { set(a0, "isSub", a2); }
  public static long KN_LOC_SUB_T_subList_get(long a0, KN_LOC_SUB_T a1) { return getLong(a0, "subList"); }
  public static void KN_LOC_SUB_T_subList_set(long a0, KN_LOC_SUB_T a1, long a2) { set(a0, "subList", a2); }
  public static int KN_LOC_SUB_T_subType_get(long a0, KN_LOC_SUB_T a1) { return getInt(a0, "subType"); }
  public static void KN_LOC_SUB_T_subType_set(long a0, KN_LOC_SUB_T a1, int a2) { set(a0, "subType", a2); }
  public static String KN_LocationInfo_altitude_get(long a0, KN_LocationInfo a1) { return getString(a0, "altitude"); }
  public static void KN_LocationInfo_altitude_set(long a0, KN_LocationInfo a1, String a2) { set(a0, "altitude", a2); }
  public static String KN_LocationInfo_cellId_get(long a0, KN_LocationInfo a1) { return getString(a0, "cellId"); }
  public static void KN_LocationInfo_cellId_set(long a0, KN_LocationInfo a1, String a2) { set(a0, "cellId", a2); }
  public static String KN_LocationInfo_horiztlAccuracy_get(long a0, KN_LocationInfo a1) { return getString(a0, "horiztlAccuracy"); }
  public static void KN_LocationInfo_horiztlAccuracy_set(long a0, KN_LocationInfo a1, String a2) { set(a0, "horiztlAccuracy", a2); }
  public static String KN_LocationInfo_lac_get(long a0, KN_LocationInfo a1) { return getString(a0, "lac"); }
  public static void KN_LocationInfo_lac_set(long a0, KN_LocationInfo a1, String a2) { set(a0, "lac", a2); }
  public static String KN_LocationInfo_latitude_get(long a0, KN_LocationInfo a1) { return getString(a0, "latitude"); }
  public static void KN_LocationInfo_latitude_set(long a0, KN_LocationInfo a1, String a2) { set(a0, "latitude", a2); }
  public static String KN_LocationInfo_longitude_get(long a0, KN_LocationInfo a1) { return getString(a0, "longitude"); }
  public static void KN_LocationInfo_longitude_set(long a0, KN_LocationInfo a1, String a2) { set(a0, "longitude", a2); }
  public static String KN_LocationInfo_mcc_get(long a0, KN_LocationInfo a1) { return getString(a0, "mcc"); }
  public static void KN_LocationInfo_mcc_set(long a0, KN_LocationInfo a1, String a2) { set(a0, "mcc", a2); }
  public static String KN_LocationInfo_mnc_get(long a0, KN_LocationInfo a1) { return getString(a0, "mnc"); }
  public static void KN_LocationInfo_mnc_set(long a0, KN_LocationInfo a1, String a2) { set(a0, "mnc", a2); }
  public static String KN_LocationInfo_timeStamp_get(long a0, KN_LocationInfo a1) { return getString(a0, "timeStamp"); }
  public static void KN_LocationInfo_timeStamp_set(long a0, KN_LocationInfo a1, String a2) { set(a0, "timeStamp", a2); }
  public static String KN_LocationInfo_verticalAccuracy_get(long a0, KN_LocationInfo a1) { return getString(a0, "verticalAccuracy"); }
  public static void KN_LocationInfo_verticalAccuracy_set(long a0, KN_LocationInfo a1, String a2) { set(a0, "verticalAccuracy", a2); }
  public static int KN_Location_ConfigInfo_configScope_get(long a0, KN_Location_ConfigInfo a1) { return getInt(a0, "configScope"); }
  public static void KN_Location_ConfigInfo_configScope_set(long a0, KN_Location_ConfigInfo a1, int a2) { set(a0, "configScope", a2); }
  public static long KN_Location_ConfigInfo_emerConfig_get(long a0, KN_Location_ConfigInfo a1) { return getStruct(a0, "emerConfig"); }
  public static void KN_Location_ConfigInfo_emerConfig_set(long a0, KN_Location_ConfigInfo a1, long a2, KN_Location_ConfigParams a3) { setStruct(a0, "emerConfig", a2); }
  public static long KN_Location_ConfigInfo_fenceConfig_get(long a0, KN_Location_ConfigInfo a1) { return getLong(a0, "fenceConfig"); }
  public static void KN_Location_ConfigInfo_fenceConfig_set(long a0, KN_Location_ConfigInfo a1, long a2) { set(a0, "fenceConfig", a2); }
  public static long KN_Location_ConfigInfo_noOfFences_get(long a0, KN_Location_ConfigInfo a1) { return getLong(a0, "noOfFences"); }
  public static void KN_Location_ConfigInfo_noOfFences_set(long a0, KN_Location_ConfigInfo a1, long a2) { set(a0, "noOfFences", a2); }
  public static long KN_Location_ConfigInfo_nonEmerConfig_get(long a0, KN_Location_ConfigInfo a1) { return getStruct(a0, "nonEmerConfig"); }
  public static void KN_Location_ConfigInfo_nonEmerConfig_set(long a0, KN_Location_ConfigInfo a1, long a2, KN_Location_ConfigParams a3) { setStruct(a0, "nonEmerConfig", a2); }
  public static long KN_Location_ConfigInfo_triggerCriterias_get(long a0, KN_Location_ConfigInfo a1) { return getLong(a0, "triggerCriterias"); }
  public static void KN_Location_ConfigInfo_triggerCriterias_set(long a0, KN_Location_ConfigInfo a1, long a2) { set(a0, "triggerCriterias", a2); }
  public static short KN_Location_ConfigParams_isApplicable_get(long a0, KN_Location_ConfigParams a1) { return getShort(a0, "isApplicable"); }
  public static void KN_Location_ConfigParams_isApplicable_set(long a0, KN_Location_ConfigParams a1, short a2) { set(a0, "isApplicable", a2); }
  public static long KN_Location_ConfigParams_lowBatteryPercentage_get(long a0, KN_Location_ConfigParams a1) { return getLong(a0, "lowBatteryPercentage"); }
  public static void KN_Location_ConfigParams_lowBatteryPercentage_set(long a0, KN_Location_ConfigParams a1, long a2) { set(a0, "lowBatteryPercentage", a2); }
  public static long KN_Location_ConfigParams_maxGpsTimeout_get(long a0, KN_Location_ConfigParams a1) { return getLong(a0, "maxGpsTimeout"); }
  public static void KN_Location_ConfigParams_maxGpsTimeout_set(long a0, KN_Location_ConfigParams a1, long a2) { set(a0, "maxGpsTimeout", a2); }
  public static long KN_Location_ConfigParams_maxStalenessTime_get(long a0, KN_Location_ConfigParams a1) { return getLong(a0, "maxStalenessTime"); }
  public static void KN_Location_ConfigParams_maxStalenessTime_set(long a0, KN_Location_ConfigParams a1, long a2) { set(a0, "maxStalenessTime", a2); }
  public static long KN_Location_ConfigParams_minIntvl_get(long a0, KN_Location_ConfigParams a1) { return getLong(a0, "minIntvl"); }
  public static void KN_Location_ConfigParams_minIntvl_set(long a0, KN_Location_ConfigParams a1, long a2) { set(a0, "minIntvl", a2); }
  public static long KN_Location_ConfigParams_periodicIntvl_get(long a0, KN_Location_ConfigParams a1) { return getLong(a0, "periodicIntvl"); }
  public static void KN_Location_ConfigParams_periodicIntvl_set(long a0, KN_Location_ConfigParams a1, long a2) { set(a0, "periodicIntvl", a2); }
  public static long KN_Location_ConfigParams_travelledDistance_get(long a0, KN_Location_ConfigParams a1) { return getLong(a0, "travelledDistance"); }
  public static void KN_Location_ConfigParams_travelledDistance_set(long a0, KN_Location_ConfigParams a1, long a2) { set(a0, "travelledDistance", a2); }
  public static long KN_Location_Info_Array_cast(long a0, KN_Location_Info_Array a1) { return a0; }
  public static long KN_Location_Info_Array_frompointer(long a0) { return a0; }
  public static long KN_Location_Info_Array_getitem(long a0, KN_Location_Info_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_Location_Info_Array_setitem(long a0, KN_Location_Info_Array a1, int a2, long a3, KN_Location_Info a4) { setSlot(a0, a2, a3); }
  public static String KN_Location_Info_accuracy_get(long a0, KN_Location_Info a1) { return getString(a0, "accuracy"); }
  public static void KN_Location_Info_accuracy_set(long a0, KN_Location_Info a1, String a2) { set(a0, "accuracy", a2); }
  public static String KN_Location_Info_altitude_get(long a0, KN_Location_Info a1) { return getString(a0, "altitude"); }
  public static void KN_Location_Info_altitude_set(long a0, KN_Location_Info a1, String a2) { set(a0, "altitude", a2); }
  public static String KN_Location_Info_avgVelocity_get(long a0, KN_Location_Info a1) { return getString(a0, "avgVelocity"); }
  public static void KN_Location_Info_avgVelocity_set(long a0, KN_Location_Info a1, String a2) { set(a0, "avgVelocity", a2); }
  public static String KN_Location_Info_battery_get(long a0, KN_Location_Info a1) { return getString(a0, "battery"); }
  public static void KN_Location_Info_battery_set(long a0, KN_Location_Info a1, String a2) { set(a0, "battery", a2); }
  public static String KN_Location_Info_confidence_get(long a0, KN_Location_Info a1) { return getString(a0, "confidence"); }
  public static void KN_Location_Info_confidence_set(long a0, KN_Location_Info a1, String a2) { set(a0, "confidence", a2); }
  public static String KN_Location_Info_ctonDensity_get(long a0, KN_Location_Info a1) { return getString(a0, "ctonDensity"); }
  public static void KN_Location_Info_ctonDensity_set(long a0, KN_Location_Info a1, String a2) { set(a0, "ctonDensity", a2); }
  public static long KN_Location_Info_dataInfo_get(long a0, KN_Location_Info a1) { return getLong(a0, "dataInfo"); }
  public static void KN_Location_Info_dataInfo_set(long a0, KN_Location_Info a1, long a2) { set(a0, "dataInfo", a2); }
  public static String KN_Location_Info_deviceType_get(long a0, KN_Location_Info a1) { return getString(a0, "deviceType"); }
  public static void KN_Location_Info_deviceType_set(long a0, KN_Location_Info a1, String a2) { set(a0, "deviceType", a2); }
  public static String KN_Location_Info_distFromLastFix_get(long a0, KN_Location_Info a1) { return getString(a0, "distFromLastFix"); }
  public static void KN_Location_Info_distFromLastFix_set(long a0, KN_Location_Info a1, String a2) { set(a0, "distFromLastFix", a2); }
  public static String KN_Location_Info_dop_get(long a0, KN_Location_Info a1) { return getString(a0, "dop"); }
  public static void KN_Location_Info_dop_set(long a0, KN_Location_Info a1, String a2) { set(a0, "dop", a2); }
  public static String KN_Location_Info_gpsStatus_get(long a0, KN_Location_Info a1) { return getString(a0, "gpsStatus"); }
  public static void KN_Location_Info_gpsStatus_set(long a0, KN_Location_Info a1, String a2) { set(a0, "gpsStatus", a2); }
  public static String KN_Location_Info_gpsTSFromLastFix_get(long a0, KN_Location_Info a1) { return getString(a0, "gpsTSFromLastFix"); }
  public static void KN_Location_Info_gpsTSFromLastFix_set(long a0, KN_Location_Info a1, String a2) { set(a0, "gpsTSFromLastFix", a2); }
  public static String KN_Location_Info_hDirection_get(long a0, KN_Location_Info a1) { return getString(a0, "hDirection"); }
  public static void KN_Location_Info_hDirection_set(long a0, KN_Location_Info a1, String a2) { set(a0, "hDirection", a2); }
  public static String KN_Location_Info_hSpeed_get(long a0, KN_Location_Info a1) { return getString(a0, "hSpeed"); }
  public static void KN_Location_Info_hSpeed_set(long a0, KN_Location_Info a1, String a2) { set(a0, "hSpeed", a2); }
  public static String KN_Location_Info_latitude_get(long a0, KN_Location_Info a1) { return getString(a0, "latitude"); }
  public static void KN_Location_Info_latitude_set(long a0, KN_Location_Info a1, String a2) { set(a0, "latitude", a2); }
  public static String KN_Location_Info_locationType_get(long a0, KN_Location_Info a1) { return getString(a0, "locationType"); }
  public static void KN_Location_Info_locationType_set(long a0, KN_Location_Info a1, String a2) { set(a0, "locationType", a2); }
  public static String KN_Location_Info_longitude_get(long a0, KN_Location_Info a1) { return getString(a0, "longitude"); }
  public static void KN_Location_Info_longitude_set(long a0, KN_Location_Info a1, String a2) { set(a0, "longitude", a2); }
  public static String KN_Location_Info_noOfUsedSatellites_get(long a0, KN_Location_Info a1) { return getString(a0, "noOfUsedSatellites"); }
  public static void KN_Location_Info_noOfUsedSatellites_set(long a0, KN_Location_Info a1, String a2) { set(a0, "noOfUsedSatellites", a2); }
  public static String KN_Location_Info_noOfVisibleSatellites_get(long a0, KN_Location_Info a1) { return getString(a0, "noOfVisibleSatellites"); }
  public static void KN_Location_Info_noOfVisibleSatellites_set(long a0, KN_Location_Info a1, String a2) { set(a0, "noOfVisibleSatellites", a2); }
  public static String KN_Location_Info_timeStamp_get(long a0, KN_Location_Info a1) { return getString(a0, "timeStamp"); }
  public static void KN_Location_Info_timeStamp_set(long a0, KN_Location_Info a1, String a2) { set(a0, "timeStamp", a2); }
  public static String KN_Location_Info_vAccuracy_get(long a0, KN_Location_Info a1) { return getString(a0, "vAccuracy"); }
  public static void KN_Location_Info_vAccuracy_set(long a0, KN_Location_Info a1, String a2) { set(a0, "vAccuracy", a2); }
  public static long KN_LogUpload_InfoNew_Array_cast(long a0, KN_LogUpload_InfoNew_Array a1) { return a0; }
  public static long KN_LogUpload_InfoNew_Array_frompointer(long a0) { return a0; }
  public static long KN_LogUpload_InfoNew_Array_getitem(long a0, KN_LogUpload_InfoNew_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_LogUpload_InfoNew_Array_setitem(long a0, KN_LogUpload_InfoNew_Array a1, int a2, long a3, KN_LogUpload_Info a4) { setSlot(a0, a2, a3); }
  public static long KN_LogUpload_Info_List_count_get(long a0, KN_LogUpload_Info_List a1) { return getLong(a0, "count"); }
  public static void KN_LogUpload_Info_List_count_set(long a0, KN_LogUpload_Info_List a1, long a2) { set(a0, "count", a2); }
  public static long KN_LogUpload_Info_List_loguploadfileList_get(long a0, KN_LogUpload_Info_List a1) { return getLong(a0, "loguploadfileList"); }
  public static void KN_LogUpload_Info_List_loguploadfileList_set(long a0, KN_LogUpload_Info_List a1, long a2) { set(a0, "loguploadfileList", a2); }
  public static long KN_LogUpload_Info_List_reqDetails_get(long a0, KN_LogUpload_Info_List a1) { return getStruct(a0, "reqDetails"); }
  public static void KN_LogUpload_Info_List_reqDetails_set(long a0, KN_LogUpload_Info_List a1, long a2, KN_LogUpload_Req_Details a3) { setStruct(a0, "reqDetails", a2); }
  public static String KN_LogUpload_Info_fileName_get(long a0, KN_LogUpload_Info a1) { return getString(a0, "fileName"); }
  public static void KN_LogUpload_Info_fileName_set(long a0, KN_LogUpload_Info a1, String a2) { set(a0, "fileName", a2); }
  public static String KN_LogUpload_Info_filePath_get(long a0, KN_LogUpload_Info a1) { return getString(a0, "filePath"); }
  public static void KN_LogUpload_Info_filePath_set(long a0, KN_LogUpload_Info a1, String a2) { set(a0, "filePath", a2); }
  public static long KN_LogUpload_Info_filesize_get(long a0, KN_LogUpload_Info a1) { return getLong(a0, "filesize"); }
  public static void KN_LogUpload_Info_filesize_set(long a0, KN_LogUpload_Info a1, long a2) { set(a0, "filesize", a2); }
  public static int KN_LogUpload_Info_status_get(long a0, KN_LogUpload_Info a1) { return getInt(a0, "status"); }
  public static void KN_LogUpload_Info_status_set(long a0, KN_LogUpload_Info a1, int a2) { set(a0, "status", a2); }
  public static int KN_LogUpload_Req_Details_eLoguploadType_get(long a0, KN_LogUpload_Req_Details a1) { return getInt(a0, "eLoguploadType"); }
  public static void KN_LogUpload_Req_Details_eLoguploadType_set(long a0, KN_LogUpload_Req_Details a1, int a2) { set(a0, "eLoguploadType", a2); }
  public static long KN_LogUpload_Req_Details_fileEndTime_get(long a0, KN_LogUpload_Req_Details a1) { return getLong(a0, "fileEndTime"); }
  public static void KN_LogUpload_Req_Details_fileEndTime_set(long a0, KN_LogUpload_Req_Details a1, long a2) { set(a0, "fileEndTime", a2); }
  public static long KN_LogUpload_Req_Details_fileStartTime_get(long a0, KN_LogUpload_Req_Details a1) { return getLong(a0, "fileStartTime"); }
  public static void KN_LogUpload_Req_Details_fileStartTime_set(long a0, KN_LogUpload_Req_Details a1, long a2) { set(a0, "fileStartTime", a2); }
  public static String KN_LogUpload_Req_Details_txn_id_get(long a0, KN_LogUpload_Req_Details a1) { return getString(a0, "txn_id"); }
  public static void KN_LogUpload_Req_Details_txn_id_set(long a0, KN_LogUpload_Req_Details a1, String a2) { set(a0, "txn_id", a2); }
  public static long KN_MCC_MNC_Info_cellId_get(long a0, KN_MCC_MNC_Info a1) { return getLong(a0, "cellId"); }
  public static void KN_MCC_MNC_Info_cellId_set(long a0, KN_MCC_MNC_Info a1, long a2) { set(a0, "cellId", a2); }
  public static long KN_MCC_MNC_Info_lac_get(long a0, KN_MCC_MNC_Info a1) { return getLong(a0, "lac"); }
  public static void KN_MCC_MNC_Info_lac_set(long a0, KN_MCC_MNC_Info a1, long a2) { set(a0, "lac", a2); }
  public static long KN_MCC_MNC_Info_mcc_get(long a0, KN_MCC_MNC_Info a1) { return getLong(a0, "mcc"); }
  public static void KN_MCC_MNC_Info_mcc_set(long a0, KN_MCC_MNC_Info a1, long a2) { set(a0, "mcc", a2); }
  public static long KN_MCC_MNC_Info_mnc_get(long a0, KN_MCC_MNC_Info a1) { return getLong(a0, "mnc"); }
  public static void KN_MCC_MNC_Info_mnc_set(long a0, KN_MCC_MNC_Info a1, long a2) { set(a0, "mnc", a2); }
  public static long KN_MCDAttachmentFetchRequestNew_Array_cast(long a0, KN_MCDAttachmentFetchRequestNew_Array a1) { return a0; }
  public static long KN_MCDAttachmentFetchRequestNew_Array_frompointer(long a0) { return a0; }
  public static long KN_MCDAttachmentFetchRequestNew_Array_getitem(long a0, KN_MCDAttachmentFetchRequestNew_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_MCDAttachmentFetchRequestNew_Array_setitem(long a0, KN_MCDAttachmentFetchRequestNew_Array a1, int a2, long a3, KN_MCDAttachmentFetchRequest a4) { setSlot(a0, a2, a3); }
  public static long KN_MCDAttachmentFetchRequest_attachmentId_get(long a0, KN_MCDAttachmentFetchRequest a1) { return getStruct(a0, "attachmentId"); }
  public static void KN_MCDAttachmentFetchRequest_attachmentId_set(long a0, KN_MCDAttachmentFetchRequest a1, long a2, KN_MCDAttachmentId a3) { setStruct(a0, "attachmentId", a2); }
  public static int KN_MCDAttachmentFetchRequest_category_get(long a0, KN_MCDAttachmentFetchRequest a1) { return getInt(a0, "category"); }
  public static void KN_MCDAttachmentFetchRequest_category_set(long a0, KN_MCDAttachmentFetchRequest a1, int a2) { set(a0, "category", a2); }
  public static String KN_MCDAttachmentFetchRequest_fileName_get(long a0, KN_MCDAttachmentFetchRequest a1) { return getString(a0, "fileName"); }
  public static void KN_MCDAttachmentFetchRequest_fileName_set(long a0, KN_MCDAttachmentFetchRequest a1, String a2) { set(a0, "fileName", a2); }
  public static String KN_MCDAttachmentFetchRequest_path_get(long a0, KN_MCDAttachmentFetchRequest a1) { return getString(a0, "path"); }
  public static void KN_MCDAttachmentFetchRequest_path_set(long a0, KN_MCDAttachmentFetchRequest a1, String a2) { set(a0, "path", a2); }
  public static int KN_MCDAttachmentFetchRequest_requestStatus_get(long a0, KN_MCDAttachmentFetchRequest a1) { return getInt(a0, "requestStatus"); }
  public static void KN_MCDAttachmentFetchRequest_requestStatus_set(long a0, KN_MCDAttachmentFetchRequest a1, int a2) { set(a0, "requestStatus", a2); }
  public static long KN_MCDAttachmentFetchRequest_userData_get(long a0, KN_MCDAttachmentFetchRequest a1) { return getLong(a0, "userData"); }
  public static void KN_MCDAttachmentFetchRequest_userData_set(long a0, KN_MCDAttachmentFetchRequest a1, long a2) { set(a0, "userData", a2); }
  public static String KN_MCDAttachmentId_MCDocumentId_get(long a0, KN_MCDAttachmentId a1) { return getString(a0, "MCDocumentId"); }
  public static void KN_MCDAttachmentId_MCDocumentId_set(long a0, KN_MCDAttachmentId a1, String a2) { set(a0, "MCDocumentId", a2); }
  public static String KN_MCDAttachmentId_hash_get(long a0, KN_MCDAttachmentId a1) { return getString(a0, "hash"); }
  public static void KN_MCDAttachmentId_hash_set(long a0, KN_MCDAttachmentId a1, String a2) { set(a0, "hash", a2); }
  public static int KN_MCVideoCallStatusChangeInfo_VideoCallDissConnectReason_get(long a0, KN_MCVideoCallStatusChangeInfo a1) { return getInt(a0, "VideoCallDissConnectReason"); }
  public static void KN_MCVideoCallStatusChangeInfo_VideoCallDissConnectReason_set(long a0, KN_MCVideoCallStatusChangeInfo a1, int a2) { set(a0, "VideoCallDissConnectReason", a2); }
  public static long KN_MCVideoCallStatusChangeInfo_channel_id_get(long a0, KN_MCVideoCallStatusChangeInfo a1) { return getLong(a0, "channel_id"); }
  public static void KN_MCVideoCallStatusChangeInfo_channel_id_set(long a0, KN_MCVideoCallStatusChangeInfo a1, long a2) { set(a0, "channel_id", a2); }
  public static int KN_MCVideoCallStatusChangeInfo_reason_get(long a0, KN_MCVideoCallStatusChangeInfo a1) { return getInt(a0, "reason"); }
  public static void KN_MCVideoCallStatusChangeInfo_reason_set(long a0, KN_MCVideoCallStatusChangeInfo a1, int a2) { set(a0, "reason", a2); }
  public static int KN_MCVideoCallStatusChangeInfo_state_get(long a0, KN_MCVideoCallStatusChangeInfo a1) { return getInt(a0, "state"); }
  public static void KN_MCVideoCallStatusChangeInfo_state_set(long a0, KN_MCVideoCallStatusChangeInfo a1, int a2) { set(a0, "state", a2); }
  public static long KN_MCVideoCallStatusChangeInfo_talkerInfo_get(long a0, KN_MCVideoCallStatusChangeInfo a1) { return getStruct(a0, "talkerInfo"); }
  public static void KN_MCVideoCallStatusChangeInfo_talkerInfo_set(long a0, KN_MCVideoCallStatusChangeInfo a1, long a2, KN_VideoTalkerInfo a3) { setStruct(a0, "talkerInfo", a2); }
  public static int KN_MCVideoCallStatusChangeInfo_transStatus_get(long a0, KN_MCVideoCallStatusChangeInfo a1) { return getInt(a0, "transStatus"); }
  public static void KN_MCVideoCallStatusChangeInfo_transStatus_set(long a0, KN_MCVideoCallStatusChangeInfo a1, int a2) { set(a0, "transStatus", a2); }
  public static int KN_MCVideoCallStatusChangeInfo_userType_e_get(long a0, KN_MCVideoCallStatusChangeInfo a1) { return getInt(a0, "userType_e"); }
  public static void KN_MCVideoCallStatusChangeInfo_userType_e_set(long a0, KN_MCVideoCallStatusChangeInfo a1, int a2) { set(a0, "userType_e", a2); }
  public static long KN_MCVideoIncomingCallInfo_callInfo_get(long a0, KN_MCVideoIncomingCallInfo a1) { return getStruct(a0, "callInfo"); }
  public static void KN_MCVideoIncomingCallInfo_callInfo_set(long a0, KN_MCVideoIncomingCallInfo a1, long a2, KN_CallInfo a3) { setStruct(a0, "callInfo", a2); }
  public static long KN_MCVideoIncomingCallInfo_channel_id_get(long a0, KN_MCVideoIncomingCallInfo a1) { return getLong(a0, "channel_id"); }
  public static void KN_MCVideoIncomingCallInfo_channel_id_set(long a0, KN_MCVideoIncomingCallInfo a1, long a2) { set(a0, "channel_id", a2); }
  public static short KN_MCVideoIncomingCallInfo_isAlreadyAccepted_get(long a0, KN_MCVideoIncomingCallInfo a1) { return getShort(a0, "isAlreadyAccepted"); }
  public static void KN_MCVideoIncomingCallInfo_isAlreadyAccepted_set(long a0, KN_MCVideoIncomingCallInfo a1, short a2) { set(a0, "isAlreadyAccepted", a2); }
  public static int KN_MCVideoIncomingCallInfo_mode_get(long a0, KN_MCVideoIncomingCallInfo a1) { return getInt(a0, "mode"); }
  public static void KN_MCVideoIncomingCallInfo_mode_set(long a0, KN_MCVideoIncomingCallInfo a1, int a2) { set(a0, "mode", a2); }
  public static long KN_MIAttachmentInfoNew_Array_cast(long a0, KN_MIAttachmentInfoNew_Array a1) { return a0; }
  public static long KN_MIAttachmentInfoNew_Array_frompointer(long a0) { return a0; }
  public static long KN_MIAttachmentInfoNew_Array_getitem(long a0, KN_MIAttachmentInfoNew_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_MIAttachmentInfoNew_Array_setitem(long a0, KN_MIAttachmentInfoNew_Array a1, int a2, long a3, KN_MIAttachmentInfo a4) { setSlot(a0, a2, a3); }
  public static String KN_MIAttachmentInfo_chFileHash_get(long a0, KN_MIAttachmentInfo a1) { return getString(a0, "chFileHash"); }
  public static void KN_MIAttachmentInfo_chFileHash_set(long a0, KN_MIAttachmentInfo a1, String a2) { set(a0, "chFileHash", a2); }
  public static String KN_MIAttachmentInfo_chFileName_get(long a0, KN_MIAttachmentInfo a1) { return getString(a0, "chFileName"); }
  public static void KN_MIAttachmentInfo_chFileName_set(long a0, KN_MIAttachmentInfo a1, String a2) { set(a0, "chFileName", a2); }
  public static String KN_MIAttachmentInfo_chFileType_get(long a0, KN_MIAttachmentInfo a1) { return getString(a0, "chFileType"); }
  public static void KN_MIAttachmentInfo_chFileType_set(long a0, KN_MIAttachmentInfo a1, String a2) { set(a0, "chFileType", a2); }
  public static int KN_MIAttachmentInfo_eDownloadInitiator_get(long a0, KN_MIAttachmentInfo a1) { return getInt(a0, "eDownloadInitiator"); }
  public static void KN_MIAttachmentInfo_eDownloadInitiator_set(long a0, KN_MIAttachmentInfo a1, int a2) { set(a0, "eDownloadInitiator", a2); }
  public static int KN_MIAttachmentInfo_eDownloadPriority_get(long a0, KN_MIAttachmentInfo a1) { return getInt(a0, "eDownloadPriority"); }
  public static void KN_MIAttachmentInfo_eDownloadPriority_set(long a0, KN_MIAttachmentInfo a1, int a2) { set(a0, "eDownloadPriority", a2); }
  public static int KN_MIAttachmentInfo_eErrorStatus_get(long a0, KN_MIAttachmentInfo a1) { return getInt(a0, "eErrorStatus"); }
  public static void KN_MIAttachmentInfo_eErrorStatus_set(long a0, KN_MIAttachmentInfo a1, int a2) { set(a0, "eErrorStatus", a2); }
  public static int KN_MIAttachmentInfo_eFileCategory_get(long a0, KN_MIAttachmentInfo a1) { return getInt(a0, "eFileCategory"); }
  public static void KN_MIAttachmentInfo_eFileCategory_set(long a0, KN_MIAttachmentInfo a1, int a2) { set(a0, "eFileCategory", a2); }
  public static String KN_MIAttachmentInfo_sConversationID_get(long a0, KN_MIAttachmentInfo a1) { return getString(a0, "sConversationID"); }
  public static void KN_MIAttachmentInfo_sConversationID_set(long a0, KN_MIAttachmentInfo a1, String a2) { set(a0, "sConversationID", a2); }
  public static String KN_MIAttachmentInfo_sDownloadURL_get(long a0, KN_MIAttachmentInfo a1) { return getString(a0, "sDownloadURL"); }
  public static void KN_MIAttachmentInfo_sDownloadURL_set(long a0, KN_MIAttachmentInfo a1, String a2) { set(a0, "sDownloadURL", a2); }
  public static String KN_MIAttachmentInfo_sMessageID_get(long a0, KN_MIAttachmentInfo a1) { return getString(a0, "sMessageID"); }
  public static void KN_MIAttachmentInfo_sMessageID_set(long a0, KN_MIAttachmentInfo a1, String a2) { set(a0, "sMessageID", a2); }
  public static long KN_MIAttachmentInfo_uiFileSize_get(long a0, KN_MIAttachmentInfo a1) { return getLong(a0, "uiFileSize"); }
  public static void KN_MIAttachmentInfo_uiFileSize_set(long a0, KN_MIAttachmentInfo a1, long a2) { set(a0, "uiFileSize", a2); }
  public static short KN_MIFileInfo_bIsEncrypted_get(long a0, KN_MIFileInfo a1) { return getShort(a0, "bIsEncrypted"); }
  public static void KN_MIFileInfo_bIsEncrypted_set(long a0, KN_MIFileInfo a1, short a2) { set(a0, "bIsEncrypted", a2); }
  public static String KN_MIFileInfo_chFileName_get(long a0, KN_MIFileInfo a1) { return getString(a0, "chFileName"); }
  public static void KN_MIFileInfo_chFileName_set(long a0, KN_MIFileInfo a1, String a2) { set(a0, "chFileName", a2); }
  public static int KN_MIFileInfo_eFileCategory_get(long a0, KN_MIFileInfo a1) { return getInt(a0, "eFileCategory"); }
  public static void KN_MIFileInfo_eFileCategory_set(long a0, KN_MIFileInfo a1, int a2) { set(a0, "eFileCategory", a2); }
  public static String KN_MIFileInfo_pFilePath_get(long a0, KN_MIFileInfo a1) { return getString(a0, "pFilePath"); }
  public static void KN_MIFileInfo_pFilePath_set(long a0, KN_MIFileInfo a1, String a2) { set(a0, "pFilePath", a2); }
  public static String KN_MIFileInfo_sConversationID_get(long a0, KN_MIFileInfo a1) { return getString(a0, "sConversationID"); }
  public static void KN_MIFileInfo_sConversationID_set(long a0, KN_MIFileInfo a1, String a2) { set(a0, "sConversationID", a2); }
  public static String KN_MIFileInfo_sDownloadURL_get(long a0, KN_MIFileInfo a1) { return getString(a0, "sDownloadURL"); }
  public static void KN_MIFileInfo_sDownloadURL_set(long a0, KN_MIFileInfo a1, String a2) { set(a0, "sDownloadURL", a2); }
  public static String KN_MIFileInfo_sMessageID_get(long a0, KN_MIFileInfo a1) { return getString(a0, "sMessageID"); }
  public static void KN_MIFileInfo_sMessageID_set(long a0, KN_MIFileInfo a1, String a2) { set(a0, "sMessageID", a2); }
  public static String KN_MIMessageSessionInfo_sConversationID_get(long a0, KN_MIMessageSessionInfo a1) { return getString(a0, "sConversationID"); }
  public static void KN_MIMessageSessionInfo_sConversationID_set(long a0, KN_MIMessageSessionInfo a1, String a2) { set(a0, "sConversationID", a2); }
  public static String KN_MIMessageSessionInfo_sMessageID_get(long a0, KN_MIMessageSessionInfo a1) { return getString(a0, "sMessageID"); }
  public static void KN_MIMessageSessionInfo_sMessageID_set(long a0, KN_MIMessageSessionInfo a1, String a2) { set(a0, "sMessageID", a2); }
  public static String KN_MIMessageSessionInfo_sObjectID_get(long a0, KN_MIMessageSessionInfo a1) { return getString(a0, "sObjectID"); }
  public static void KN_MIMessageSessionInfo_sObjectID_set(long a0, KN_MIMessageSessionInfo a1, String a2) { set(a0, "sObjectID", a2); }
  public static long KN_MIString_jsonDataLen_get(long a0, KN_MIString a1) { return getLong(a0, "jsonDataLen"); }
  public static void KN_MIString_jsonDataLen_set(long a0, KN_MIString a1, int a2) { set(a0, "jsonDataLen", a2); }
  public static String KN_MIString_pJsonData_get(long a0, KN_MIString a1) { return getString(a0, "pJsonData"); }
  public static void KN_MIString_pJsonData_set(long a0, KN_MIString a1, String a2) { set(a0, "pJsonData", a2); }
  public static short KN_MISyncInput_autoDownload_get(long a0, KN_MISyncInput a1) { return getShort(a0, "autoDownload"); }
  public static void KN_MISyncInput_autoDownload_set(long a0, KN_MISyncInput a1, short a2) { set(a0, "autoDownload", a2); }
  public static long KN_MISyncInput_objSearchInput_get(long a0, KN_MISyncInput a1) { return getLong(a0, "objSearchInput"); }
  public static void KN_MISyncInput_objSearchInput_set(long a0, KN_MISyncInput a1, long a2) { set(a0, "objSearchInput", a2); }
  public static long KN_MI_Config_Info_maxSimulFdTxns_get(long a0, KN_MI_Config_Info a1) { return getLong(a0, "maxSimulFdTxns"); }
  public static void KN_MI_Config_Info_maxSimulFdTxns_set(long a0, KN_MI_Config_Info a1, long a2) { set(a0, "maxSimulFdTxns", a2); }
  public static long KN_MI_Config_Info_maxSimulSdsTxns_get(long a0, KN_MI_Config_Info a1) { return getLong(a0, "maxSimulSdsTxns"); }
  public static void KN_MI_Config_Info_maxSimulSdsTxns_set(long a0, KN_MI_Config_Info a1, long a2) { set(a0, "maxSimulSdsTxns", a2); }
  public static String KN_MSync_And_PTX_Config_Info_aAuthKey_get(long a0, KN_MSync_And_PTX_Config_Info a1) { return getString(a0, "aAuthKey"); }
  public static String KN_MSync_And_PTX_Config_Info_aAuthURI_get(long a0, KN_MSync_And_PTX_Config_Info a1) { return getString(a0, "aAuthURI"); }
  public static void KN_MSync_And_PTX_Config_Info_aAuthURI_set(long a0, KN_MSync_And_PTX_Config_Info a1, String a2) { set(a0, "aAuthURI", a2); }
  public static String KN_MSync_And_PTX_Config_Info_aPTT_Data_URI_get(long a0, KN_MSync_And_PTX_Config_Info a1) { return getString(a0, "aPTT_Data_URI"); }
  public static void KN_MSync_And_PTX_Config_Info_aPTT_Data_URI_set(long a0, KN_MSync_And_PTX_Config_Info a1, String a2) { set(a0, "aPTT_Data_URI", a2); }
  public static String KN_MSync_And_PTX_Config_Info_aPTX_URI_get(long a0, KN_MSync_And_PTX_Config_Info a1) { return getString(a0, "aPTX_URI"); }
  public static void KN_MSync_And_PTX_Config_Info_aPTX_URI_set(long a0, KN_MSync_And_PTX_Config_Info a1, String a2) { set(a0, "aPTX_URI", a2); }
  public static String KN_MSync_And_PTX_Config_Info_aPV_get(long a0, KN_MSync_And_PTX_Config_Info a1) { return getString(a0, "aPV"); }
  public static void KN_MSync_And_PTX_Config_Info_aPV_set(long a0, KN_MSync_And_PTX_Config_Info a1, String a2) { set(a0, "aPV", a2); }
  public static String KN_MSync_And_PTX_Config_Info_aUserID_get(long a0, KN_MSync_And_PTX_Config_Info a1) { return getString(a0, "aUserID"); }
  public static void KN_MSync_And_PTX_Config_Info_aUserID_set(long a0, KN_MSync_And_PTX_Config_Info a1, String a2) { set(a0, "aUserID", a2); }
  public static long KN_MapStatsParams_mdnCount_get(long a0, KN_MapStatsParams a1) { return getLong(a0, "mdnCount"); }
  public static void KN_MapStatsParams_mdnCount_set(long a0, KN_MapStatsParams a1, long a2) { set(a0, "mdnCount", a2); }
  public static long KN_MapStatsParams_numOfMapApiCall_get(long a0, KN_MapStatsParams a1) { return getLong(a0, "numOfMapApiCall"); }
  public static void KN_MapStatsParams_numOfMapApiCall_set(long a0, KN_MapStatsParams a1, long a2) { set(a0, "numOfMapApiCall", a2); }
  public static long KN_MapStatsParams_pLocatedMdnList_get(long a0, KN_MapStatsParams a1) { return getLong(a0, "pLocatedMdnList"); }
  public static void KN_MapStatsParams_pLocatedMdnList_set(long a0, KN_MapStatsParams a1, long a2) { set(a0, "pLocatedMdnList", a2); }
  public static String KN_Map_Provider_Info_Ex_aGoogleMapsAPIKey_get(long a0, KN_Map_Provider_Info_Ex a1) { return getString(a0, "aGoogleMapsAPIKey"); }
  public static int KN_Map_Provider_Info_Ex_authType_get(long a0, KN_Map_Provider_Info_Ex a1) { return getInt(a0, "authType"); }
  public static long KN_Map_Provider_Info_Ex_baseUrl_get(long a0, KN_Map_Provider_Info_Ex a1) { return getStruct(a0, "baseUrl"); }
  public static long KN_Map_Provider_Info_Ex_cdnScriptPath_get(long a0, KN_Map_Provider_Info_Ex a1) { return getStruct(a0, "cdnScriptPath"); }
  public static long KN_Map_Provider_Info_Ex_cdnStyleSheetPath_get(long a0, KN_Map_Provider_Info_Ex a1) { return getStruct(a0, "cdnStyleSheetPath"); }
  public static String KN_Map_Provider_Info_Ex_client_id_get(long a0, KN_Map_Provider_Info_Ex a1) { return getString(a0, "client_id"); }
  public static long KN_Map_Provider_Info_Ex_featureMapContext_get(long a0, KN_Map_Provider_Info_Ex a1) { return getStruct(a0, "featureMapContext"); }
  public static long KN_Map_Provider_Info_Ex_geocodeContext_get(long a0, KN_Map_Provider_Info_Ex a1) { return getStruct(a0, "geocodeContext"); }
  public static long KN_Map_Provider_Info_Ex_geoprocessingContext_get(long a0, KN_Map_Provider_Info_Ex a1) { return getStruct(a0, "geoprocessingContext"); }
  public static int KN_Map_Provider_Info_Ex_iMapProviderId_get(long a0, KN_Map_Provider_Info_Ex a1) { return getInt(a0, "iMapProviderId"); }
  public static long KN_Map_Provider_Info_Ex_imageContext_get(long a0, KN_Map_Provider_Info_Ex a1) { return getStruct(a0, "imageContext"); }
  public static long KN_Map_Provider_Info_Ex_jMapInfoConfig_get(long a0, KN_Map_Provider_Info_Ex a1) { return getStruct(a0, "jMapInfoConfig"); }
  public static void KN_Map_Provider_Info_Ex_jMapInfoConfig_set(long a0, KN_Map_Provider_Info_Ex a1, long a2, KN_Generic_JSON a3) { setStruct(a0, "jMapInfoConfig", a2); }
  public static long KN_Map_Provider_Info_Ex_mapLayerContext_get(long a0, KN_Map_Provider_Info_Ex a1) { return getStruct(a0, "mapLayerContext"); }
  public static String KN_Map_Provider_Info_Ex_secret_key_get(long a0, KN_Map_Provider_Info_Ex a1) { return getString(a0, "secret_key"); }
  public static long KN_Map_Provider_Info_Ex_tokenRefreshTime_get(long a0, KN_Map_Provider_Info_Ex a1) { return getLong(a0, "tokenRefreshTime"); }
  public static long KN_Map_Provider_Info_Ex_token_get(long a0, KN_Map_Provider_Info_Ex a1) { return getStruct(a0, "token"); }
  public static long KN_Map_Provider_Info_Ex_version_get(long a0, KN_Map_Provider_Info_Ex a1) { return getStruct(a0, "version"); }
  public static String KN_Map_Provider_Info_client_id_get(long a0, KN_Map_Provider_Info a1) { return getString(a0, "client_id"); }
  public static void KN_Map_Provider_Info_client_id_set(long a0, KN_Map_Provider_Info a1, String a2) { set(a0, "client_id", a2); }
  public static String KN_Map_Provider_Info_geo_cell_uri_get(long a0, KN_Map_Provider_Info a1) { return getString(a0, "geo_cell_uri"); }
  public static void KN_Map_Provider_Info_geo_cell_uri_set(long a0, KN_Map_Provider_Info a1, String a2) { set(a0, "geo_cell_uri", a2); }
  public static String KN_Map_Provider_Info_geo_wifi_uri_get(long a0, KN_Map_Provider_Info a1) { return getString(a0, "geo_wifi_uri"); }
  public static void KN_Map_Provider_Info_geo_wifi_uri_set(long a0, KN_Map_Provider_Info a1, String a2) { set(a0, "geo_wifi_uri", a2); }
  public static String KN_Map_Provider_Info_pri_cell_uri_get(long a0, KN_Map_Provider_Info a1) { return getString(a0, "pri_cell_uri"); }
  public static void KN_Map_Provider_Info_pri_cell_uri_set(long a0, KN_Map_Provider_Info a1, String a2) { set(a0, "pri_cell_uri", a2); }
  public static String KN_Map_Provider_Info_pri_wifi_uri_get(long a0, KN_Map_Provider_Info a1) { return getString(a0, "pri_wifi_uri"); }
  public static void KN_Map_Provider_Info_pri_wifi_uri_set(long a0, KN_Map_Provider_Info a1, String a2) { set(a0, "pri_wifi_uri", a2); }
  public static String KN_Map_Provider_Info_secret_key_get(long a0, KN_Map_Provider_Info a1) { return getString(a0, "secret_key"); }
  public static void KN_Map_Provider_Info_secret_key_set(long a0, KN_Map_Provider_Info a1, String a2) { set(a0, "secret_key", a2); }
  public static long KN_MemberIdentity_Array_cast(long a0, KN_MemberIdentity_Array a1) { return a0; }
  public static long KN_MemberIdentity_Array_frompointer(long a0) { return a0; }
  public static long KN_MemberIdentity_Array_getitem(long a0, KN_MemberIdentity_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_MemberIdentity_Array_setitem(long a0, KN_MemberIdentity_Array a1, int a2, long a3, KN_MemberIdentity a4) { setSlot(a0, a2, a3); }
  public static long KN_MemberIdentity_Struct_Array_cast(long a0, KN_MemberIdentity_Struct_Array a1) { return a0; }
  public static long KN_MemberIdentity_Struct_Array_frompointer(long a0, KN_MemberIdentity a1) { return a0; }
  public static long KN_MemberIdentity_Struct_Array_getitem(long a0, KN_MemberIdentity_Struct_Array a1, int a2) { return copyStruct(structAt(a0, a2)); }
  public static void KN_MemberIdentity_Struct_Array_setitem(long a0, KN_MemberIdentity_Struct_Array a1, int a2, long a3, KN_MemberIdentity a4) { copyInto(structAt(a0, a2), a3); }
  public static String KN_MemberIdentity_dtmf_get(long a0, KN_MemberIdentity a1) { return getString(a0, "dtmf"); }
  public static void KN_MemberIdentity_dtmf_set(long a0, KN_MemberIdentity a1, String a2) { set(a0, "dtmf", a2); }
  public static String KN_MemberIdentity_name_get(long a0, KN_MemberIdentity a1) { return getString(a0, "name"); }
  public static void KN_MemberIdentity_name_set(long a0, KN_MemberIdentity a1, String a2) { set(a0, "name", a2); }
  public static String KN_MemberIdentity_phoneNumber_get(long a0, KN_MemberIdentity a1) { return getString(a0, "phoneNumber"); }
  public static void KN_MemberIdentity_phoneNumber_set(long a0, KN_MemberIdentity a1, String a2) { set(a0, "phoneNumber", a2); }
  public static String KN_MemberIdentity_uri_get(long a0, KN_MemberIdentity a1) { return getString(a0, "uri"); }
  public static void KN_MemberIdentity_uri_set(long a0, KN_MemberIdentity a1, String a2) { set(a0, "uri", a2); }
  public static long KN_MemberInfo_Array_cast(long a0, KN_MemberInfo_Array a1) { return a0; }
  public static long KN_MemberInfo_Array_frompointer(long a0) { return a0; }
  public static long KN_MemberInfo_Array_getitem(long a0, KN_MemberInfo_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_MemberInfo_Array_setitem(long a0, KN_MemberInfo_Array a1, int a2, long a3, KN_MemberInfo a4) { setSlot(a0, a2, a3); }
  public static int KN_MemberInfo_cameraType_get(long a0, KN_MemberInfo a1) { return getInt(a0, "cameraType"); }
  public static void KN_MemberInfo_cameraType_set(long a0, KN_MemberInfo a1, int a2) { set(a0, "cameraType", a2); }
  public static int KN_MemberInfo_clientType_get(long a0, KN_MemberInfo a1) { return getInt(a0, "clientType"); }
  public static void KN_MemberInfo_clientType_set(long a0, KN_MemberInfo a1, int a2) { set(a0, "clientType", a2); }
  public static short KN_MemberInfo_isAuthorizedUser_get(long a0, KN_MemberInfo a1) { return getShort(a0, "isAuthorizedUser"); }
  public static void KN_MemberInfo_isAuthorizedUser_set(long a0, KN_MemberInfo a1, short a2) { set(a0, "isAuthorizedUser", a2); }
  public static short KN_MemberInfo_isDiscreteListeningEnabled_get(long a0, KN_MemberInfo a1) { return getShort(a0, "isDiscreteListeningEnabled"); }
  public static void KN_MemberInfo_isDiscreteListeningEnabled_set(long a0, KN_MemberInfo a1, short a2) { set(a0, "isDiscreteListeningEnabled", a2); }
  public static short KN_MemberInfo_isFavorite_get(long a0, KN_MemberInfo a1) { return getShort(a0, "isFavorite"); }
  public static void KN_MemberInfo_isFavorite_set(long a0, KN_MemberInfo a1, short a2) { set(a0, "isFavorite", a2); }
  public static short KN_MemberInfo_isPBXContact_get(long a0, KN_MemberInfo a1) { return getShort(a0, "isPBXContact"); }
  public static void KN_MemberInfo_isPBXContact_set(long a0, KN_MemberInfo a1, short a2) { set(a0, "isPBXContact", a2); }
  public static short KN_MemberInfo_isServiceEnabled_get(long a0, KN_MemberInfo a1) { return getShort(a0, "isServiceEnabled"); }
  public static void KN_MemberInfo_isServiceEnabled_set(long a0, KN_MemberInfo a1, short a2) { set(a0, "isServiceEnabled", a2); }
  public static int KN_MemberInfo_mPrivilege_get(long a0, KN_MemberInfo a1) { return getInt(a0, "mPrivilege"); }
  public static void KN_MemberInfo_mPrivilege_set(long a0, KN_MemberInfo a1, int a2) { set(a0, "mPrivilege", a2); }
  public static int KN_MemberInfo_memberCorp_get(long a0, KN_MemberInfo a1) { return getInt(a0, "memberCorp"); }
  public static void KN_MemberInfo_memberCorp_set(long a0, KN_MemberInfo a1, int a2) { set(a0, "memberCorp", a2); }
  public static long KN_MemberInfo_memberIdentity_get(long a0, KN_MemberInfo a1) { return getStruct(a0, "memberIdentity"); }
  public static void KN_MemberInfo_memberIdentity_set(long a0, KN_MemberInfo a1, long a2, KN_MemberIdentity a3) { setStruct(a0, "memberIdentity", a2); }
  public static String KN_MemberInfo_memberUA_get(long a0, KN_MemberInfo a1) { return getString(a0, "memberUA"); }
  public static void KN_MemberInfo_memberUA_set(long a0, KN_MemberInfo a1, String a2) { set(a0, "memberUA", a2); }
  public static int KN_MemberInfo_membericontype_get(long a0, KN_MemberInfo a1) { return getInt(a0, "membericontype"); }
  public static void KN_MemberInfo_membericontype_set(long a0, KN_MemberInfo a1, int a2) { set(a0, "membericontype", a2); }
  public static int KN_MemberInfo_membertype_get(long a0, KN_MemberInfo a1) { return getInt(a0, "membertype"); }
  public static void KN_MemberInfo_membertype_set(long a0, KN_MemberInfo a1, int a2) { set(a0, "membertype", a2); }
  public static long KN_MemberInfo_remoteOperationPerms_get(long a0, KN_MemberInfo a1) { return getStruct(a0, "remoteOperationPerms"); }
  public static void KN_MemberInfo_remoteOperationPerms_set(long a0, KN_MemberInfo a1, long a2, KN_RemoteOperationPerms a3) { setStruct(a0, "remoteOperationPerms", a2); }
  public static long KN_MemberInfo_stLocationInfo_get(long a0, KN_MemberInfo a1) { return getStruct(a0, "stLocationInfo"); }
  public static void KN_MemberInfo_stLocationInfo_set(long a0, KN_MemberInfo a1, long a2, KN_Location_Info a3) { setStruct(a0, "stLocationInfo", a2); }
  public static long KN_MemberLocInfo_Array_cast(long a0, KN_MemberLocInfo_Array a1) { return a0; }
  public static long KN_MemberLocInfo_Array_frompointer(long a0) { return a0; }
  public static long KN_MemberLocInfo_Array_getitem(long a0, KN_MemberLocInfo_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_MemberLocInfo_Array_setitem(long a0, KN_MemberLocInfo_Array a1, int a2, long a3, KN_MemberLocInfo a4) { setSlot(a0, a2, a3); }
  public static long KN_MemberLocInfo_memberIdentity_get(long a0, KN_MemberLocInfo a1) { return getStruct(a0, "memberIdentity"); }
  public static void KN_MemberLocInfo_memberIdentity_set(long a0, KN_MemberLocInfo a1, long a2, KN_MemberIdentity a3) { setStruct(a0, "memberIdentity", a2); }
  public static long KN_MemberLocInfo_stLocationInfo_get(long a0, KN_MemberLocInfo a1) { return getStruct(a0, "stLocationInfo"); }
  public static void KN_MemberLocInfo_stLocationInfo_set(long a0, KN_MemberLocInfo a1, long a2, KN_Location_Info a3) { setStruct(a0, "stLocationInfo", a2); }
  public static int KN_MessageStoreProfileIndexList_profilesCount_get(long a0, KN_MessageStoreProfileIndexList a1) { return getInt(a0, "profilesCount"); }
  public static void KN_MessageStoreProfileIndexList_profilesCount_set(long a0, KN_MessageStoreProfileIndexList a1, int a2) { set(a0, "profilesCount", a2); }
  public static long KN_MessageStoreProfileIndexList_profiles_get(long a0, KN_MessageStoreProfileIndexList a1) { return getLong(a0, "profiles"); }
  public static void KN_MessageStoreProfileIndexList_profiles_set(long a0, KN_MessageStoreProfileIndexList a1, long a2) { set(a0, "profiles", a2); }
  public static int KN_NWK_INFO_eAvailIpfamily_get(long a0, KN_NWK_INFO a1) { return getInt(a0, "eAvailIpfamily"); }
  public static void KN_NWK_INFO_eAvailIpfamily_set(long a0, KN_NWK_INFO a1, int a2) { set(a0, "eAvailIpfamily", a2); }
  public static int KN_NWK_INFO_eBearerType_get(long a0, KN_NWK_INFO a1) { return getInt(a0, "eBearerType"); }
  public static void KN_NWK_INFO_eBearerType_set(long a0, KN_NWK_INFO a1, int a2) { set(a0, "eBearerType", a2); }
  public static int KN_NetworkInfo_lac_get(long a0, KN_NetworkInfo a1) { return getInt(a0, "lac"); }
  public static void KN_NetworkInfo_lac_set(long a0, KN_NetworkInfo a1, int a2) { set(a0, "lac", a2); }
  public static int KN_NetworkInfo_mcc_get(long a0, KN_NetworkInfo a1) { return getInt(a0, "mcc"); }
  public static void KN_NetworkInfo_mcc_set(long a0, KN_NetworkInfo a1, int a2) { set(a0, "mcc", a2); }
  public static int KN_NetworkInfo_mnc_get(long a0, KN_NetworkInfo a1) { return getInt(a0, "mnc"); }
  public static void KN_NetworkInfo_mnc_set(long a0, KN_NetworkInfo a1, int a2) { set(a0, "mnc", a2); }
  public static long KN_New_Loc_Info_Array_cast(long a0, KN_New_Loc_Info_Array a1) { return a0; }
  public static long KN_New_Loc_Info_Array_frompointer(long a0) { return a0; }
  public static long KN_New_Loc_Info_Array_getitem(long a0, KN_New_Loc_Info_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_New_Loc_Info_Array_setitem(long a0, KN_New_Loc_Info_Array a1, int a2, long a3, KN_New_Loc_Info a4) { setSlot(a0, a2, a3); }
  public static long KN_New_Loc_Info_gpsInfo_get(long a0, KN_New_Loc_Info a1) { return getStruct(a0, "gpsInfo"); }
  public static void KN_New_Loc_Info_gpsInfo_set(long a0, KN_New_Loc_Info a1, long a2, KN_GPS_Info a3) { setStruct(a0, "gpsInfo", a2); }
  public static int KN_New_Loc_Info_groupIDCount_get(long a0, KN_New_Loc_Info a1) { return getInt(a0, "groupIDCount"); }
  public static void KN_New_Loc_Info_groupIDCount_set(long a0, KN_New_Loc_Info a1, int a2) { set(a0, "groupIDCount", a2); }
  public static String[] KN_New_Loc_Info_groupIDList_get(long a0, KN_New_Loc_Info a1) { return getStrings(a0, "groupIDList"); }
  public static void KN_New_Loc_Info_groupIDList_set(long a0, KN_New_Loc_Info a1, long a2) { set(a0, "groupIDList", a2); }
  public static long KN_New_Loc_Info_locInfo_get(long a0, KN_New_Loc_Info a1) { return getStruct(a0, "locInfo"); }
  public static void KN_New_Loc_Info_locInfo_set(long a0, KN_New_Loc_Info a1, long a2, KN_Location_Info a3) { setStruct(a0, "locInfo", a2); }
  public static String KN_New_Loc_Info_name_get(long a0, KN_New_Loc_Info a1) { return getString(a0, "name"); }
  public static void KN_New_Loc_Info_name_set(long a0, KN_New_Loc_Info a1, String a2) { set(a0, "name", a2); }
  public static long KN_New_Loc_Info_reportType_get(long a0, KN_New_Loc_Info a1) { return getLong(a0, "reportType"); }
  public static void KN_New_Loc_Info_reportType_set(long a0, KN_New_Loc_Info a1, long a2) { set(a0, "reportType", a2); }
  public static long KN_New_Loc_Info_triggerInfo_get(long a0, KN_New_Loc_Info a1) { return getLong(a0, "triggerInfo"); }
  public static void KN_New_Loc_Info_triggerInfo_set(long a0, KN_New_Loc_Info a1, long a2) { set(a0, "triggerInfo", a2); }
  public static String KN_New_Loc_Info_uri_get(long a0, KN_New_Loc_Info a1) { return getString(a0, "uri"); }
  public static void KN_New_Loc_Info_uri_set(long a0, KN_New_Loc_Info a1, String a2) { set(a0, "uri", a2); }
  public static long KN_Notify_Location_count_get(long a0, KN_Notify_Location a1) { return getLong(a0, "count"); }
  public static long KN_Notify_Location_locInfo_get(long a0, KN_Notify_Location a1) { return getLong(a0, "locInfo"); }
  public static long KN_Notify_Location_memberLocation_get(long a0, KN_Notify_Location a1) { return getStruct(a0, "memberLocation"); }
  public static void KN_Notify_Location_memberLocation_set(long a0, KN_Notify_Location a1, long a2, KN_Generic_JSON a3) { setStruct(a0, "memberLocation", a2); }
  public static String KN_ON_FENCE_REQUEST_DATA_triggerID_get(long a0, KN_ON_FENCE_REQUEST_DATA a1) { return getString(a0, "triggerID"); }
  public static void KN_ON_FENCE_REQUEST_DATA_triggerID_set(long a0, KN_ON_FENCE_REQUEST_DATA a1, String a2) { set(a0, "triggerID", a2); }
  public static long KN_ON_FENCE_REQUEST_DATA_uiFenceID_get(long a0, KN_ON_FENCE_REQUEST_DATA a1) { return getLong(a0, "uiFenceID"); }
  public static void KN_ON_FENCE_REQUEST_DATA_uiFenceID_set(long a0, KN_ON_FENCE_REQUEST_DATA a1, long a2) { set(a0, "uiFenceID", a2); }
  public static long KN_ObjSearchInput_Array_cast(long a0, KN_ObjSearchInput_Array a1) { return a0; }
  public static long KN_ObjSearchInput_Array_frompointer(long a0) { return a0; }
  public static long KN_ObjSearchInput_Array_getitem(long a0, KN_ObjSearchInput_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_ObjSearchInput_Array_setitem(long a0, KN_ObjSearchInput_Array a1, int a2, long a3, KN_ObjSearchInput a4) { setSlot(a0, a2, a3); }
  public static String KN_ObjSearchInput_globalChkpnt_get(long a0, KN_ObjSearchInput a1) { return getString(a0, "globalChkpnt"); }
  public static void KN_ObjSearchInput_globalChkpnt_set(long a0, KN_ObjSearchInput a1, String a2) { set(a0, "globalChkpnt", a2); }
  public static String KN_ObjSearchInput_intermediateChkpnt_get(long a0, KN_ObjSearchInput a1) { return getString(a0, "intermediateChkpnt"); }
  public static void KN_ObjSearchInput_intermediateChkpnt_set(long a0, KN_ObjSearchInput a1, String a2) { set(a0, "intermediateChkpnt", a2); }
  public static String KN_ObjSearchInput_lastSyncTime_get(long a0, KN_ObjSearchInput a1) { return getString(a0, "lastSyncTime"); }
  public static void KN_ObjSearchInput_lastSyncTime_set(long a0, KN_ObjSearchInput a1, String a2) { set(a0, "lastSyncTime", a2); }
  public static int KN_ObjSearchInput_objectType_get(long a0, KN_ObjSearchInput a1) { return getInt(a0, "objectType"); }
  public static void KN_ObjSearchInput_objectType_set(long a0, KN_ObjSearchInput a1, int a2) { set(a0, "objectType", a2); }
  public static short KN_PDS_ConfigInfo_isPDSEnabled_get(long a0, KN_PDS_ConfigInfo a1) { return getShort(a0, "isPDSEnabled"); }
  public static void KN_PDS_ConfigInfo_isPDSEnabled_set(long a0, KN_PDS_ConfigInfo a1, short a2) { set(a0, "isPDSEnabled", a2); }
  public static long KN_PDS_ConfigInfo_maxPageSize_get(long a0, KN_PDS_ConfigInfo a1) { return getLong(a0, "maxPageSize"); }
  public static void KN_PDS_ConfigInfo_maxPageSize_set(long a0, KN_PDS_ConfigInfo a1, long a2) { set(a0, "maxPageSize", a2); }
  public static int KN_PDS_ConfigInfo_minCharForPDS_get(long a0, KN_PDS_ConfigInfo a1) { return getInt(a0, "minCharForPDS"); }
  public static void KN_PDS_ConfigInfo_minCharForPDS_set(long a0, KN_PDS_ConfigInfo a1, int a2) { set(a0, "minCharForPDS", a2); }
  public static int KN_PDS_ResultInfo_errorCode_get(long a0, KN_PDS_ResultInfo a1) { return getInt(a0, "errorCode"); }
  public static void KN_PDS_ResultInfo_errorCode_set(long a0, KN_PDS_ResultInfo a1, int a2) { set(a0, "errorCode", a2); }
  public static long KN_PDS_ResultInfo_searchResponseStrLen_get(long a0, KN_PDS_ResultInfo a1) { return getLong(a0, "searchResponseStrLen"); }
  public static void KN_PDS_ResultInfo_searchResponseStrLen_set(long a0, KN_PDS_ResultInfo a1, long a2) { set(a0, "searchResponseStrLen", a2); }
  public static long KN_PDS_ResultInfo_searchTxnId_get(long a0, KN_PDS_ResultInfo a1) { return getLong(a0, "searchTxnId"); }
  public static void KN_PDS_ResultInfo_searchTxnId_set(long a0, KN_PDS_ResultInfo a1, long a2) { set(a0, "searchTxnId", a2); }
  public static long KN_PLT_ACCESS_TOK_INFO_iBufLen_get(long a0, KN_PLT_ACCESS_TOK_INFO a1) { return getLong(a0, "iBufLen"); }
  public static void KN_PLT_ACCESS_TOK_INFO_iBufLen_set(long a0, KN_PLT_ACCESS_TOK_INFO a1, long a2) { set(a0, "iBufLen", a2); }
  public static String KN_PLT_ACCESS_TOK_INFO_pAccessTokenBuf_get(long a0, KN_PLT_ACCESS_TOK_INFO a1) { return getString(a0, "pAccessTokenBuf"); }
  public static void KN_PLT_ACCESS_TOK_INFO_pAccessTokenBuf_set(long a0, KN_PLT_ACCESS_TOK_INFO a1, String a2) { set(a0, "pAccessTokenBuf", a2); }
  public static String KN_PLT_IP_INFO_DataIpAddress_get(long a0, KN_PLT_IP_INFO a1) { return getString(a0, "DataIpAddress"); }
  public static void KN_PLT_IP_INFO_DataIpAddress_set(long a0, KN_PLT_IP_INFO a1, long a2) { set(a0, "DataIpAddress", a2); }
  public static int KN_PLT_IP_INFO_address_family_get(long a0, KN_PLT_IP_INFO a1) { return getInt(a0, "address_family"); }
  public static void KN_PLT_IP_INFO_address_family_set(long a0, KN_PLT_IP_INFO a1, int a2) { set(a0, "address_family", a2); }
  public static long KN_POC_GRP_DATA_T_data_get(long a0, KN_POC_GRP_DATA_T a1) { return getStruct(a0, "data"); }
  public static String KN_POC_GRP_DATA_T_data_memberUri_get(long a0, KN_POC_GRP_DATA_T_data a1) { return getString(a0, "memberUri"); }
  public static void KN_POC_GRP_DATA_T_data_memberUri_set(long a0, KN_POC_GRP_DATA_T_data a1, String a2) { set(a0, "memberUri", a2); }
  public static String KN_POC_GRP_DATA_T_data_newGrpId_get(long a0, KN_POC_GRP_DATA_T_data a1) { return getString(a0, "newGrpId"); }
  public static void KN_POC_GRP_DATA_T_data_newGrpId_set(long a0, KN_POC_GRP_DATA_T_data a1, String a2) { set(a0, "newGrpId", a2); }
  public static String KN_POC_GRP_DATA_T_grpId_get(long a0, KN_POC_GRP_DATA_T a1) { return getString(a0, "grpId"); }
  public static void KN_POC_GRP_DATA_T_grpId_set(long a0, KN_POC_GRP_DATA_T a1, String a2) { set(a0, "grpId", a2); }
  public static long KN_PTXNotificationInfo_notificationMessage_get(long a0, KN_PTXNotificationInfo a1) { return getStruct(a0, "notificationMessage"); }
  public static int KN_PTXNotificationInfo_notificationType_get(long a0, KN_PTXNotificationInfo a1) { return getInt(a0, "notificationType"); }
  public static String KN_PTXNotificationInfo_ptxMetaDocID_get(long a0, KN_PTXNotificationInfo a1) { return getString(a0, "ptxMetaDocID"); }
  public static String KN_PTX_Config_Info_aAuthKey_get(long a0, KN_PTX_Config_Info a1) { return getString(a0, "aAuthKey"); }
  public static String KN_PTX_Config_Info_aCropId_get(long a0, KN_PTX_Config_Info a1) { return getString(a0, "aCropId"); }
  public static String KN_PTX_Config_Info_aGoogleMapsAPIKey_get(long a0, KN_PTX_Config_Info a1) { return getString(a0, "aGoogleMapsAPIKey"); }
  public static String KN_PTX_Config_Info_aPV_get(long a0, KN_PTX_Config_Info a1) { return getString(a0, "aPV"); }
  public static String KN_PTX_Config_Info_aSGW_loc_cell_uri_get(long a0, KN_PTX_Config_Info a1) { return getString(a0, "aSGW_loc_cell_uri"); }
  public static String KN_PTX_Config_Info_aSGW_loc_wifi_uri_get(long a0, KN_PTX_Config_Info a1) { return getString(a0, "aSGW_loc_wifi_uri"); }
  public static String KN_PTX_Config_Info_aUserID_get(long a0, KN_PTX_Config_Info a1) { return getString(a0, "aUserID"); }
  public static String KN_PTX_Config_Info_aXcapCellUrl_get(long a0, KN_PTX_Config_Info a1) { return getString(a0, "aXcapCellUrl"); }
  public static String KN_PTX_Config_Info_aXcapWifiUrl_get(long a0, KN_PTX_Config_Info a1) { return getString(a0, "aXcapWifiUrl"); }
  public static short KN_PTX_Config_Info_bIsOnCallLocUpdateEnabled_get(long a0, KN_PTX_Config_Info a1) { return getShort(a0, "bIsOnCallLocUpdateEnabled"); }
  public static short KN_PTX_Config_Info_bIsPTX_Msg_DRecp_Enabled_get(long a0, KN_PTX_Config_Info a1) { return getShort(a0, "bIsPTX_Msg_DRecp_Enabled"); }
  public static short KN_PTX_Config_Info_bIsPTX_Msg_FMem_GTag_get(long a0, KN_PTX_Config_Info a1) { return getShort(a0, "bIsPTX_Msg_FMem_GTag"); }
  public static short KN_PTX_Config_Info_bIsPTX_Msg_RRecp_Enabled_get(long a0, KN_PTX_Config_Info a1) { return getShort(a0, "bIsPTX_Msg_RRecp_Enabled"); }
  public static int KN_PTX_Config_Info_iBucketListCount_get(long a0, KN_PTX_Config_Info a1) { return getInt(a0, "iBucketListCount"); }
  public static int KN_PTX_Config_Info_iGeoFence_Dist_MUnit_get(long a0, KN_PTX_Config_Info a1) { return getInt(a0, "iGeoFence_Dist_MUnit"); }
  public static int KN_PTX_Config_Info_iMapProviderId_get(long a0, KN_PTX_Config_Info a1) { return getInt(a0, "iMapProviderId"); }
  public static int KN_PTX_Config_Info_iMapStatsReportIntrvl_get(long a0, KN_PTX_Config_Info a1) { return getInt(a0, "iMapStatsReportIntrvl"); }
  public static int KN_PTX_Config_Info_iMax_Cell_MM_Msg_Size_get(long a0, KN_PTX_Config_Info a1) { return getInt(a0, "iMax_Cell_MM_Msg_Size"); }
  public static int KN_PTX_Config_Info_iMax_TextMsg_Size_get(long a0, KN_PTX_Config_Info a1) { return getInt(a0, "iMax_TextMsg_Size"); }
  public static int KN_PTX_Config_Info_iMax_User_PreDef_Msg_get(long a0, KN_PTX_Config_Info a1) { return getInt(a0, "iMax_User_PreDef_Msg"); }
  public static int KN_PTX_Config_Info_iMax_Wifi_MM_Msg_Size_get(long a0, KN_PTX_Config_Info a1) { return getInt(a0, "iMax_Wifi_MM_Msg_Size"); }
  public static int KN_PTX_Config_Info_iMin_VoiceMsg_FBK_Len_get(long a0, KN_PTX_Config_Info a1) { return getInt(a0, "iMin_VoiceMsg_FBK_Len"); }
  public static int KN_PTX_Config_Info_iOnCallLocUpdateIntrvl_get(long a0, KN_PTX_Config_Info a1) { return getInt(a0, "iOnCallLocUpdateIntrvl"); }
  public static int KN_PTX_Config_Info_iSGW_AuthMech_get(long a0, KN_PTX_Config_Info a1) { return getInt(a0, "iSGW_AuthMech"); }
  public static int KN_PTX_Config_Info_iSGW_HearBeat_Intrvl_get(long a0, KN_PTX_Config_Info a1) { return getInt(a0, "iSGW_HearBeat_Intrvl"); }
  public static long KN_PTX_Config_Info_sBucketListInfo_get(long a0, KN_PTX_Config_Info a1) { return getStruct(a0, "sBucketListInfo"); }
  public static long KN_PTX_Config_Info_sCBL_URL_Info_get(long a0, KN_PTX_Config_Info a1) { return getStruct(a0, "sCBL_URL_Info"); }
  public static long KN_PTX_Config_Info_sGFence_Distance_get(long a0, KN_PTX_Config_Info a1) { return getStruct(a0, "sGFence_Distance"); }
  public static long KN_PTX_Config_Info_sGFence_Notif_Intrvl_get(long a0, KN_PTX_Config_Info a1) { return getStruct(a0, "sGFence_Notif_Intrvl"); }
  public static long KN_PTX_Config_Info_sGFence_Notif_Threshold_get(long a0, KN_PTX_Config_Info a1) { return getStruct(a0, "sGFence_Notif_Threshold"); }
  public static long KN_PTX_Config_Info_sGFence_PLoc_Update_Intrvl_get(long a0, KN_PTX_Config_Info a1) { return getStruct(a0, "sGFence_PLoc_Update_Intrvl"); }
  public static long KN_PTX_Config_Info_sGFence_Period_Intrvl_get(long a0, KN_PTX_Config_Info a1) { return getStruct(a0, "sGFence_Period_Intrvl"); }
  public static long KN_PTX_Config_Info_sMapProviderInfo_get(long a0, KN_PTX_Config_Info a1) { return getStruct(a0, "sMapProviderInfo"); }
  public static int KN_PTX_Intrvl_Conf_iDefault_Val_get(long a0, KN_PTX_Intrvl_Conf a1) { return getInt(a0, "iDefault_Val"); }
  public static int KN_PTX_Intrvl_Conf_iMax_Val_get(long a0, KN_PTX_Intrvl_Conf a1) { return getInt(a0, "iMax_Val"); }
  public static int KN_PTX_Intrvl_Conf_iMin_Val_get(long a0, KN_PTX_Intrvl_Conf a1) { return getInt(a0, "iMin_Val"); }
  public static String KN_ParticipantInfo_contactID_get(long a0, KN_ParticipantInfo a1) { return getString(a0, "contactID"); }
  public static String KN_ParticipantInfo_groupID_get(long a0, KN_ParticipantInfo a1) { return getString(a0, "groupID"); }
  public static void KN_ParticipantInfo_groupID_set(long a0, KN_ParticipantInfo a1, String a2) { set(a0, "groupID", a2); }
  public static long KN_PresentityInfo_Array_cast(long a0, KN_PresentityInfo_Array a1) { return a0; }
  public static long KN_PresentityInfo_Array_frompointer(long a0) { return a0; }
  public static long KN_PresentityInfo_Array_getitem(long a0, KN_PresentityInfo_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_PresentityInfo_Array_setitem(long a0, KN_PresentityInfo_Array a1, int a2, long a3, KN_Presentity_Info a4) { setSlot(a0, a2, a3); }
  public static long KN_Presentity_Info_gps_Info_get(long a0, KN_Presentity_Info a1) { return getStruct(a0, "gps_Info"); }
  public static void KN_Presentity_Info_gps_Info_set(long a0, KN_Presentity_Info a1, long a2, KN_GPS_Info a3) { setStruct(a0, "gps_Info", a2); }
  public static long KN_Presentity_Info_mcc_mnc_Info_get(long a0, KN_Presentity_Info a1) { return getStruct(a0, "mcc_mnc_Info"); }
  public static void KN_Presentity_Info_mcc_mnc_Info_set(long a0, KN_Presentity_Info a1, long a2, KN_MCC_MNC_Info a3) { setStruct(a0, "mcc_mnc_Info", a2); }
  public static int KN_Presentity_Info_presenceStatus_get(long a0, KN_Presentity_Info a1) { return getInt(a0, "presenceStatus"); }
  public static void KN_Presentity_Info_presenceStatus_set(long a0, KN_Presentity_Info a1, int a2) { set(a0, "presenceStatus", a2); }
  public static String KN_Presentity_Info_timeStamp_get(long a0, KN_Presentity_Info a1) { return getString(a0, "timeStamp"); }
  public static void KN_Presentity_Info_timeStamp_set(long a0, KN_Presentity_Info a1, String a2) { set(a0, "timeStamp", a2); }
  public static String KN_Presentity_Info_uri_get(long a0, KN_Presentity_Info a1) { return getString(a0, "uri"); }
  public static void KN_Presentity_Info_uri_set(long a0, KN_Presentity_Info a1, String a2) { set(a0, "uri", a2); }
  public static long KN_Presentity_List_count_get(long a0, KN_Presentity_List a1) { return getLong(a0, "count"); }
  public static void KN_Presentity_List_count_set(long a0, KN_Presentity_List a1, long a2) { set(a0, "count", a2); }
  public static int KN_Presentity_List_defaultPresenceStatus_get(long a0, KN_Presentity_List a1) { return getInt(a0, "defaultPresenceStatus"); }
  public static void KN_Presentity_List_defaultPresenceStatus_set(long a0, KN_Presentity_List a1, int a2) { set(a0, "defaultPresenceStatus", a2); }
  public static long KN_Presentity_List_presentityList_get(long a0, KN_Presentity_List a1) { return getLong(a0, "presentityList"); }
  public static void KN_Presentity_List_presentityList_set(long a0, KN_Presentity_List a1, long a2) { set(a0, "presentityList", a2); }
  public static int KN_PrivStatusInfo_ePrivacyStatus_get(long a0, KN_PrivStatusInfo a1) { return getInt(a0, "ePrivacyStatus"); }
  public static void KN_PrivStatusInfo_ePrivacyStatus_set(long a0, KN_PrivStatusInfo a1, int a2) { set(a0, "ePrivacyStatus", a2); }
  public static int KN_PushNotificationMessage_iJsonMsgLen_get(long a0, KN_PushNotificationMessage a1) { return getInt(a0, "iJsonMsgLen"); }
  public static void KN_PushNotificationMessage_iJsonMsgLen_set(long a0, KN_PushNotificationMessage a1, int a2) { set(a0, "iJsonMsgLen", a2); }
  public static String KN_PushNotificationMessage_pJsonMsg_get(long a0, KN_PushNotificationMessage a1) { return getString(a0, "pJsonMsg"); }
  public static void KN_PushNotificationMessage_pJsonMsg_set(long a0, KN_PushNotificationMessage a1, String a2) { set(a0, "pJsonMsg", a2); }
  public static int KN_REQ_ODL_T_notifyInterval_get(long a0, KN_REQ_ODL_T a1) { return getInt(a0, "notifyInterval"); }
  public static void KN_REQ_ODL_T_notifyInterval_set(long a0, KN_REQ_ODL_T a1, int a2) { set(a0, "notifyInterval", a2); }
  public static String KN_REQ_ODL_T_uri_get(long a0, KN_REQ_ODL_T a1) { return getString(a0, "uri"); }
  public static void KN_REQ_ODL_T_uri_set(long a0, KN_REQ_ODL_T a1, String a2) { set(a0, "uri", a2); }
  public static int KN_Regroup_FetchedRegroupInfo_eError_get(long a0, KN_Regroup_FetchedRegroupInfo a1) { return getInt(a0, "eError"); }
  public static void KN_Regroup_FetchedRegroupInfo_eError_set(long a0, KN_Regroup_FetchedRegroupInfo a1, int a2) { set(a0, "eError", a2); }
  public static long KN_Regroup_FetchedRegroupInfo_regroup_info_get(long a0, KN_Regroup_FetchedRegroupInfo a1) { return getStruct(a0, "regroup_info"); }
  public static void KN_Regroup_FetchedRegroupInfo_regroup_info_set(long a0, KN_Regroup_FetchedRegroupInfo a1, long a2, KN_Regroup_ResponseInfo a3) { setStruct(a0, "regroup_info", a2); }
  public static String KN_Regroup_FetchedRegroupInfo_sProfileIndex_get(long a0, KN_Regroup_FetchedRegroupInfo a1) { return getString(a0, "sProfileIndex"); }
  public static void KN_Regroup_FetchedRegroupInfo_sProfileIndex_set(long a0, KN_Regroup_FetchedRegroupInfo a1, String a2) { set(a0, "sProfileIndex", a2); }
  public static String KN_Regroup_FetchedRegroupInfo_sRegroupURI_get(long a0, KN_Regroup_FetchedRegroupInfo a1) { return getString(a0, "sRegroupURI"); }
  public static void KN_Regroup_FetchedRegroupInfo_sRegroupURI_set(long a0, KN_Regroup_FetchedRegroupInfo a1, String a2) { set(a0, "sRegroupURI", a2); }
  public static String KN_Regroup_FetchedRegroupInfo_sTransactionID_get(long a0, KN_Regroup_FetchedRegroupInfo a1) { return getString(a0, "sTransactionID"); }
  public static void KN_Regroup_FetchedRegroupInfo_sTransactionID_set(long a0, KN_Regroup_FetchedRegroupInfo a1, String a2) { set(a0, "sTransactionID", a2); }
  public static long KN_Regroup_FetchedRegroupInfo_uiLastUpdateTime_get(long a0, KN_Regroup_FetchedRegroupInfo a1) { return getLong(a0, "uiLastUpdateTime"); }
  public static void KN_Regroup_FetchedRegroupInfo_uiLastUpdateTime_set(long a0, KN_Regroup_FetchedRegroupInfo a1, long a2) { set(a0, "uiLastUpdateTime", a2); }
  public static long KN_Regroup_ListFetchInfo_pData_get(long a0, KN_Regroup_ListFetchInfo a1) { return getLong(a0, "pData"); }
  public static void KN_Regroup_ListFetchInfo_pData_set(long a0, KN_Regroup_ListFetchInfo a1, long a2) { set(a0, "pData", a2); }
  public static long KN_Regroup_ListFetchInfo_uiNumUserRegroupsUpdated_get(long a0, KN_Regroup_ListFetchInfo a1) { return getLong(a0, "uiNumUserRegroupsUpdated"); }
  public static void KN_Regroup_ListFetchInfo_uiNumUserRegroupsUpdated_set(long a0, KN_Regroup_ListFetchInfo a1, long a2) { set(a0, "uiNumUserRegroupsUpdated", a2); }
  public static int KN_Regroup_RequestInfo_eRegroupType_get(long a0, KN_Regroup_RequestInfo a1) { return getInt(a0, "eRegroupType"); }
  public static void KN_Regroup_RequestInfo_eRegroupType_set(long a0, KN_Regroup_RequestInfo a1, int a2) { set(a0, "eRegroupType", a2); }
  public static long KN_Regroup_RequestInfo_pDisplayName_get(long a0, KN_Regroup_RequestInfo a1) { return getStruct(a0, "pDisplayName"); }
  public static void KN_Regroup_RequestInfo_pDisplayName_set(long a0, KN_Regroup_RequestInfo a1, long a2, KN_GenericString a3) { setStruct(a0, "pDisplayName", a2); }
  public static String KN_Regroup_RequestInfo_sDisplayNameLang_get(long a0, KN_Regroup_RequestInfo a1) { return getString(a0, "sDisplayNameLang"); }
  public static void KN_Regroup_RequestInfo_sDisplayNameLang_set(long a0, KN_Regroup_RequestInfo a1, String a2) { set(a0, "sDisplayNameLang", a2); }
  public static long KN_Regroup_RequestInfo_saParticipantURIs_get(long a0, KN_Regroup_RequestInfo a1) { return getLong(a0, "saParticipantURIs"); }
  public static void KN_Regroup_RequestInfo_saParticipantURIs_set(long a0, KN_Regroup_RequestInfo a1, long a2) { set(a0, "saParticipantURIs", a2); }
  public static long KN_Regroup_RequestInfo_saRemoveURIs_get(long a0, KN_Regroup_RequestInfo a1) { return getLong(a0, "saRemoveURIs"); }
  public static void KN_Regroup_RequestInfo_saRemoveURIs_set(long a0, KN_Regroup_RequestInfo a1, long a2) { set(a0, "saRemoveURIs", a2); }
  public static long KN_Regroup_RequestInfo_uiParticipantURICount_get(long a0, KN_Regroup_RequestInfo a1) { return getLong(a0, "uiParticipantURICount"); }
  public static void KN_Regroup_RequestInfo_uiParticipantURICount_set(long a0, KN_Regroup_RequestInfo a1, long a2) { set(a0, "uiParticipantURICount", a2); }
  public static long KN_Regroup_RequestInfo_uiRemoveURICount_get(long a0, KN_Regroup_RequestInfo a1) { return getLong(a0, "uiRemoveURICount"); }
  public static void KN_Regroup_RequestInfo_uiRemoveURICount_set(long a0, KN_Regroup_RequestInfo a1, long a2) { set(a0, "uiRemoveURICount", a2); }
  public static short KN_Regroup_ResponseInfo_bIsBroadcaster_get(long a0, KN_Regroup_ResponseInfo a1) { return getShort(a0, "bIsBroadcaster"); }
  public static void KN_Regroup_ResponseInfo_bIsBroadcaster_set(long a0, KN_Regroup_ResponseInfo a1, short a2) { set(a0, "bIsBroadcaster", a2); }
  public static short KN_Regroup_ResponseInfo_bIsLocWatcher_get(long a0, KN_Regroup_ResponseInfo a1) { return getShort(a0, "bIsLocWatcher"); }
  public static void KN_Regroup_ResponseInfo_bIsLocWatcher_set(long a0, KN_Regroup_ResponseInfo a1, short a2) { set(a0, "bIsLocWatcher", a2); }
  public static short KN_Regroup_ResponseInfo_bIsSupervisorOverride_get(long a0, KN_Regroup_ResponseInfo a1) { return getShort(a0, "bIsSupervisorOverride"); }
  public static void KN_Regroup_ResponseInfo_bIsSupervisorOverride_set(long a0, KN_Regroup_ResponseInfo a1, short a2) { set(a0, "bIsSupervisorOverride", a2); }
  public static short KN_Regroup_ResponseInfo_bStatusMessageAllowed_get(long a0, KN_Regroup_ResponseInfo a1) { return getShort(a0, "bStatusMessageAllowed"); }
  public static void KN_Regroup_ResponseInfo_bStatusMessageAllowed_set(long a0, KN_Regroup_ResponseInfo a1, short a2) { set(a0, "bStatusMessageAllowed", a2); }
  public static int KN_Regroup_ResponseInfo_eMemberPrivilege_get(long a0, KN_Regroup_ResponseInfo a1) { return getInt(a0, "eMemberPrivilege"); }
  public static void KN_Regroup_ResponseInfo_eMemberPrivilege_set(long a0, KN_Regroup_ResponseInfo a1, int a2) { set(a0, "eMemberPrivilege", a2); }
  public static int KN_Regroup_ResponseInfo_eRegroupOperationtype_get(long a0, KN_Regroup_ResponseInfo a1) { return getInt(a0, "eRegroupOperationtype"); }
  public static void KN_Regroup_ResponseInfo_eRegroupOperationtype_set(long a0, KN_Regroup_ResponseInfo a1, int a2) { set(a0, "eRegroupOperationtype", a2); }
  public static int KN_Regroup_ResponseInfo_eRegroupType_get(long a0, KN_Regroup_ResponseInfo a1) { return getInt(a0, "eRegroupType"); }
  public static void KN_Regroup_ResponseInfo_eRegroupType_set(long a0, KN_Regroup_ResponseInfo a1, int a2) { set(a0, "eRegroupType", a2); }
  public static long KN_Regroup_ResponseInfo_pDisplayName_get(long a0, KN_Regroup_ResponseInfo a1) { return getStruct(a0, "pDisplayName"); }
  public static void KN_Regroup_ResponseInfo_pDisplayName_set(long a0, KN_Regroup_ResponseInfo a1, long a2, KN_GenericString a3) { setStruct(a0, "pDisplayName", a2); }
  public static long KN_Regroup_ResponseInfo_sCallPermInfo_get(long a0, KN_Regroup_ResponseInfo a1) { return getStruct(a0, "sCallPermInfo"); }
  public static void KN_Regroup_ResponseInfo_sCallPermInfo_set(long a0, KN_Regroup_ResponseInfo a1, long a2, KN_CallPermissionInfo a3) { setStruct(a0, "sCallPermInfo", a2); }
  public static String KN_Regroup_ResponseInfo_sDisplayNameLang_get(long a0, KN_Regroup_ResponseInfo a1) { return getString(a0, "sDisplayNameLang"); }
  public static void KN_Regroup_ResponseInfo_sDisplayNameLang_set(long a0, KN_Regroup_ResponseInfo a1, String a2) { set(a0, "sDisplayNameLang", a2); }
  public static String KN_Regroup_ResponseInfo_sOwnerURI_get(long a0, KN_Regroup_ResponseInfo a1) { return getString(a0, "sOwnerURI"); }
  public static void KN_Regroup_ResponseInfo_sOwnerURI_set(long a0, KN_Regroup_ResponseInfo a1, String a2) { set(a0, "sOwnerURI", a2); }
  public static String KN_Regroup_ResponseInfo_sRegroupURI_get(long a0, KN_Regroup_ResponseInfo a1) { return getString(a0, "sRegroupURI"); }
  public static void KN_Regroup_ResponseInfo_sRegroupURI_set(long a0, KN_Regroup_ResponseInfo a1, String a2) { set(a0, "sRegroupURI", a2); }
  public static String[] KN_Regroup_ResponseInfo_saParticipantURIs_get(long a0, KN_Regroup_ResponseInfo a1) { return getStrings(a0, "saParticipantURIs"); }
  public static void KN_Regroup_ResponseInfo_saParticipantURIs_set(long a0, KN_Regroup_ResponseInfo a1, long a2) { set(a0, "saParticipantURIs", a2); }
  public static long KN_Regroup_ResponseInfo_uiParticipantURICount_get(long a0, KN_Regroup_ResponseInfo a1) { return getLong(a0, "uiParticipantURICount"); }
  public static void KN_Regroup_ResponseInfo_uiParticipantURICount_set(long a0, KN_Regroup_ResponseInfo a1, long a2) { set(a0, "uiParticipantURICount", a2); }
  public static long KN_Regroup_ResponseInfo_uiServiseBit_get(long a0, KN_Regroup_ResponseInfo a1) { return getLong(a0, "uiServiseBit"); }
  public static void KN_Regroup_ResponseInfo_uiServiseBit_set(long a0, KN_Regroup_ResponseInfo a1, long a2) { set(a0, "uiServiseBit", a2); }
  public static long KN_Regroup_Response_Info_Array_cast(long a0, KN_Regroup_Response_Info_Array a1) { return a0; }
  public static long KN_Regroup_Response_Info_Array_frompointer(long a0) { return a0; }
  public static long KN_Regroup_Response_Info_Array_getitem(long a0, KN_Regroup_Response_Info_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_Regroup_Response_Info_Array_setitem(long a0, KN_Regroup_Response_Info_Array a1, int a2, long a3, KN_Regroup_ResponseInfo a4) { setSlot(a0, a2, a3); }
  public static short KN_RemoteOperationPerms_bAmbientListeningAllowed_get(long a0, KN_RemoteOperationPerms a1) { return getShort(a0, "bAmbientListeningAllowed"); }
  public static void KN_RemoteOperationPerms_bAmbientListeningAllowed_set(long a0, KN_RemoteOperationPerms a1, short a2) { set(a0, "bAmbientListeningAllowed", a2); }
  public static short KN_RemoteOperationPerms_bDiscreteListeningAllowed_get(long a0, KN_RemoteOperationPerms a1) { return getShort(a0, "bDiscreteListeningAllowed"); }
  public static void KN_RemoteOperationPerms_bDiscreteListeningAllowed_set(long a0, KN_RemoteOperationPerms a1, short a2) { set(a0, "bDiscreteListeningAllowed", a2); }
  public static short KN_RemoteOperationPerms_bIsEmrgOprAllowed_get(long a0, KN_RemoteOperationPerms a1) { return getShort(a0, "bIsEmrgOprAllowed"); }
  public static void KN_RemoteOperationPerms_bIsEmrgOprAllowed_set(long a0, KN_RemoteOperationPerms a1, short a2) { set(a0, "bIsEmrgOprAllowed", a2); }
  public static short KN_RemoteOperationPerms_bServiceChangeAllowed_get(long a0, KN_RemoteOperationPerms a1) { return getShort(a0, "bServiceChangeAllowed"); }
  public static void KN_RemoteOperationPerms_bServiceChangeAllowed_set(long a0, KN_RemoteOperationPerms a1, short a2) { set(a0, "bServiceChangeAllowed", a2); }
  public static short KN_RemoteOperationPerms_bUserCheckAllowed_get(long a0, KN_RemoteOperationPerms a1) { return getShort(a0, "bUserCheckAllowed"); }
  public static void KN_RemoteOperationPerms_bUserCheckAllowed_set(long a0, KN_RemoteOperationPerms a1, short a2) { set(a0, "bUserCheckAllowed", a2); }
  public static String KN_RingingInfo_callOriginator_get(long a0, KN_RingingInfo a1) { return getString(a0, "callOriginator"); }
  public static void KN_RingingInfo_callOriginator_set(long a0, KN_RingingInfo a1, String a2) { set(a0, "callOriginator", a2); }
  public static int KN_RingingInfo_calltype_get(long a0, KN_RingingInfo a1) { return getInt(a0, "calltype"); }
  public static void KN_RingingInfo_calltype_set(long a0, KN_RingingInfo a1, int a2) { set(a0, "calltype", a2); }
  public static String KN_RingingInfo_displayName_get(long a0, KN_RingingInfo a1) { return getString(a0, "displayName"); }
  public static void KN_RingingInfo_displayName_set(long a0, KN_RingingInfo a1, String a2) { set(a0, "displayName", a2); }
  public static short KN_RingingInfo_isFullDuplexCall_get(long a0, KN_RingingInfo a1) { return getShort(a0, "isFullDuplexCall"); }
  public static void KN_RingingInfo_isFullDuplexCall_set(long a0, KN_RingingInfo a1, short a2) { set(a0, "isFullDuplexCall", a2); }
  public static short KN_SDS_Config_Info_bIsAllowedToTransmitData_get(long a0, KN_SDS_Config_Info a1) { return getShort(a0, "bIsAllowedToTransmitData"); }
  public static void KN_SDS_Config_Info_bIsAllowedToTransmitData_set(long a0, KN_SDS_Config_Info a1, short a2) { set(a0, "bIsAllowedToTransmitData", a2); }
  public static int KN_SDS_Config_Info_maxPayloadSizeCplane_get(long a0, KN_SDS_Config_Info a1) { return getInt(a0, "maxPayloadSizeCplane"); }
  public static void KN_SDS_Config_Info_maxPayloadSizeCplane_set(long a0, KN_SDS_Config_Info a1, int a2) { set(a0, "maxPayloadSizeCplane", a2); }
  public static int KN_SDS_One_To_One_Config_Info_iMax_User_PreDef_Msg_get(long a0, KN_SDS_One_To_One_Config_Info a1) { return getInt(a0, "iMax_User_PreDef_Msg"); }
  public static void KN_SDS_One_To_One_Config_Info_iMax_User_PreDef_Msg_set(long a0, KN_SDS_One_To_One_Config_Info a1, int a2) { set(a0, "iMax_User_PreDef_Msg", a2); }
  public static int KN_SDS_One_To_One_Config_Info_maxDataSizeSingleReq_get(long a0, KN_SDS_One_To_One_Config_Info a1) { return getInt(a0, "maxDataSizeSingleReq"); }
  public static void KN_SDS_One_To_One_Config_Info_maxDataSizeSingleReq_set(long a0, KN_SDS_One_To_One_Config_Info a1, int a2) { set(a0, "maxDataSizeSingleReq", a2); }
  public static int KN_SDS_One_To_One_Config_Info_maxDataSize_get(long a0, KN_SDS_One_To_One_Config_Info a1) { return getInt(a0, "maxDataSize"); }
  public static void KN_SDS_One_To_One_Config_Info_maxDataSize_set(long a0, KN_SDS_One_To_One_Config_Info a1, int a2) { set(a0, "maxDataSize", a2); }
  public static int KN_SDS_One_To_One_Config_Info_tReadDeliveredDispNotifTimerVal_get(long a0, KN_SDS_One_To_One_Config_Info a1) { return getInt(a0, "tReadDeliveredDispNotifTimerVal"); }
  public static void KN_SDS_One_To_One_Config_Info_tReadDeliveredDispNotifTimerVal_set(long a0, KN_SDS_One_To_One_Config_Info a1, int a2) { set(a0, "tReadDeliveredDispNotifTimerVal", a2); }
  public static String KN_SELF_ALIAS_INFO_alias_id_get(long a0, KN_SELF_ALIAS_INFO a1) { return getString(a0, "alias_id"); }
  public static void KN_SELF_ALIAS_INFO_alias_id_set(long a0, KN_SELF_ALIAS_INFO a1, String a2) { set(a0, "alias_id", a2); }
  public static int KN_SELF_ALIAS_INFO_alias_type_get(long a0, KN_SELF_ALIAS_INFO a1) { return getInt(a0, "alias_type"); }
  public static void KN_SELF_ALIAS_INFO_alias_type_set(long a0, KN_SELF_ALIAS_INFO a1, int a2) { set(a0, "alias_type", a2); }
  public static long KN_SM_CONFIG_INFO_locationStalenessTimer_get(long a0, KN_SM_CONFIG_INFO a1) { return getLong(a0, "locationStalenessTimer"); }
  public static void KN_SM_CONFIG_INFO_locationStalenessTimer_set(long a0, KN_SM_CONFIG_INFO a1, long a2) { set(a0, "locationStalenessTimer", a2); }
  public static long KN_SM_CONFIG_INFO_maxFormMsgLen_get(long a0, KN_SM_CONFIG_INFO a1) { return getLong(a0, "maxFormMsgLen"); }
  public static void KN_SM_CONFIG_INFO_maxFormMsgLen_set(long a0, KN_SM_CONFIG_INFO a1, long a2) { set(a0, "maxFormMsgLen", a2); }
  public static long KN_SM_CONFIG_INFO_maxMessageLen_get(long a0, KN_SM_CONFIG_INFO a1) { return getLong(a0, "maxMessageLen"); }
  public static void KN_SM_CONFIG_INFO_maxMessageLen_set(long a0, KN_SM_CONFIG_INFO a1, long a2) { set(a0, "maxMessageLen", a2); }
  public static long KN_SM_CONFIG_INFO_maxNumOfDestinations_get(long a0, KN_SM_CONFIG_INFO a1) { return getLong(a0, "maxNumOfDestinations"); }
  public static void KN_SM_CONFIG_INFO_maxNumOfDestinations_set(long a0, KN_SM_CONFIG_INFO a1, long a2) { set(a0, "maxNumOfDestinations", a2); }
  public static long KN_SM_CONFIG_INFO_maxNumOfMessages_get(long a0, KN_SM_CONFIG_INFO a1) { return getLong(a0, "maxNumOfMessages"); }
  public static void KN_SM_CONFIG_INFO_maxNumOfMessages_set(long a0, KN_SM_CONFIG_INFO a1, long a2) { set(a0, "maxNumOfMessages", a2); }
  public static long KN_SM_INFO_originator_get(long a0, KN_SM_INFO a1) { return getStruct(a0, "originator"); }
  public static void KN_SM_INFO_originator_set(long a0, KN_SM_INFO a1, long a2, KN_MemberIdentity a3) { setStruct(a0, "originator", a2); }
  public static long KN_SM_INFO_statusMsgDestinationInfo_get(long a0, KN_SM_INFO a1) { return getStruct(a0, "statusMsgDestinationInfo"); }
  public static void KN_SM_INFO_statusMsgDestinationInfo_set(long a0, KN_SM_INFO a1, long a2, KN_CallAlert_ParticipantInfo a3) { setStruct(a0, "statusMsgDestinationInfo", a2); }
  public static long KN_SM_INFO_statusMsgText_get(long a0, KN_SM_INFO a1) { return getStruct(a0, "statusMsgText"); }
  public static void KN_SM_INFO_statusMsgText_set(long a0, KN_SM_INFO a1, long a2, KN_SM_TEXT a3) { setStruct(a0, "statusMsgText", a2); }
  public static int KN_SM_INFO_statusMsgType_get(long a0, KN_SM_INFO a1) { return getInt(a0, "statusMsgType"); }
  public static void KN_SM_INFO_statusMsgType_set(long a0, KN_SM_INFO a1, int a2) { set(a0, "statusMsgType", a2); }
  public static long KN_SM_TEXT_statusMsgData_get(long a0, KN_SM_TEXT a1) { return getStruct(a0, "statusMsgData"); }
  public static void KN_SM_TEXT_statusMsgData_set(long a0, KN_SM_TEXT a1, long a2, KN_GenericString a3) { setStruct(a0, "statusMsgData", a2); }
  public static long KN_SM_TEXT_statusMsgID_get(long a0, KN_SM_TEXT a1) { return getLong(a0, "statusMsgID"); }
  public static void KN_SM_TEXT_statusMsgID_set(long a0, KN_SM_TEXT a1, long a2) { set(a0, "statusMsgID", a2); }
  public static long KN_SettingInfo_Array_cast(long a0, KN_SettingInfo_Array a1) { return a0; }
  public static long KN_SettingInfo_Array_frompointer(long a0) { return a0; }
  public static long KN_SettingInfo_Array_getitem(long a0, KN_SettingInfo_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_SettingInfo_Array_setitem(long a0, KN_SettingInfo_Array a1, int a2, long a3, KN_SettingInfo a4) { setSlot(a0, a2, a3); }
  public static long KN_SettingInfo_count_get(long a0, KN_SettingInfo a1) { return getLong(a0, "count"); }
  public static void KN_SettingInfo_count_set(long a0, KN_SettingInfo a1, long a2) { set(a0, "count", a2); }
  public static int KN_SettingInfo_settingType_get(long a0, KN_SettingInfo a1) { return getInt(a0, "settingType"); }
  public static void KN_SettingInfo_settingType_set(long a0, KN_SettingInfo a1, int a2) { set(a0, "settingType", a2); }
  public static long KN_SimNwkCarrierInfoArray_cast(long a0, KN_SimNwkCarrierInfoArray a1) { return a0; }
  public static long KN_SimNwkCarrierInfoArray_frompointer(long a0) { return a0; }
  public static long KN_SimNwkCarrierInfoArray_getitem(long a0, KN_SimNwkCarrierInfoArray a1, int a2) { return slotLong(a0, a2); }
  public static void KN_SimNwkCarrierInfoArray_setitem(long a0, KN_SimNwkCarrierInfoArray a1, int a2, long a3, KN_SimNwkCarrier_Info a4) { setSlot(a0, a2, a3); }
  public static void KN_SimNwkCarrier_Info_List_count_set(long a0, KN_SimNwkCarrier_Info_List a1, int a2) { set(a0, "count", a2); }
  public static void KN_SimNwkCarrier_Info_List_simNwkCarrierInfoList_set(long a0, KN_SimNwkCarrier_Info_List a1, long a2) { set(a0, "simNwkCarrierInfoList", a2); }
  public static int KN_SimNwkCarrier_Info_eCarrierType_get(long a0, KN_SimNwkCarrier_Info a1) { return getInt(a0, "eCarrierType"); }
  public static int KN_SimNwkCarrier_Info_eSimNetworkType_get(long a0, KN_SimNwkCarrier_Info a1) { return getInt(a0, "eSimNetworkType"); }
  public static void KN_SimNwkCarrier_Info_eSimNetworkType_set(long a0, KN_SimNwkCarrier_Info a1, int a2) { set(a0, "eSimNetworkType", a2); }
  public static String KN_SimNwkCarrier_Info_homeMcc_get(long a0, KN_SimNwkCarrier_Info a1) { return getString(a0, "homeMcc"); }
  public static void KN_SimNwkCarrier_Info_homeMcc_set(long a0, KN_SimNwkCarrier_Info a1, String a2) { set(a0, "homeMcc", a2); }
  public static String KN_SimNwkCarrier_Info_homeMnc_get(long a0, KN_SimNwkCarrier_Info a1) { return getString(a0, "homeMnc"); }
  public static void KN_SimNwkCarrier_Info_homeMnc_set(long a0, KN_SimNwkCarrier_Info a1, String a2) { set(a0, "homeMnc", a2); }
  public static int KN_SimNwkCarrier_Info_pSubId_get(long a0, KN_SimNwkCarrier_Info a1) { return getInt(a0, "pSubId"); }
  public static void KN_SimNwkCarrier_Info_pSubId_set(long a0, KN_SimNwkCarrier_Info a1, int a2) { set(a0, "pSubId", a2); }
  public static String KN_StatusMessageIDs_conversationID_get(long a0, KN_StatusMessageIDs a1) { return getString(a0, "conversationID"); }
  public static void KN_StatusMessageIDs_conversationID_set(long a0, KN_StatusMessageIDs a1, String a2) { set(a0, "conversationID", a2); }
  public static String KN_StatusMessageIDs_inReplyToMessageID_get(long a0, KN_StatusMessageIDs a1) { return getString(a0, "inReplyToMessageID"); }
  public static void KN_StatusMessageIDs_inReplyToMessageID_set(long a0, KN_StatusMessageIDs a1, String a2) { set(a0, "inReplyToMessageID", a2); }
  public static String KN_StatusMessageIDs_messageID_get(long a0, KN_StatusMessageIDs a1) { return getString(a0, "messageID"); }
  public static void KN_StatusMessageIDs_messageID_set(long a0, KN_StatusMessageIDs a1, String a2) { set(a0, "messageID", a2); }
  public static long KN_StatusMessageInfo_event_timeStamp_get(long a0, KN_StatusMessageInfo a1) { return getLong(a0, "event_timeStamp"); }
  public static void KN_StatusMessageInfo_event_timeStamp_set(long a0, KN_StatusMessageInfo a1, long a2) { set(a0, "event_timeStamp", a2); }
  public static long KN_StatusMessageInfo_originator_get(long a0, KN_StatusMessageInfo a1) { return getStruct(a0, "originator"); }
  public static void KN_StatusMessageInfo_originator_set(long a0, KN_StatusMessageInfo a1, long a2, KN_MemberIdentity a3) { setStruct(a0, "originator", a2); }
  public static long KN_StatusMessageInfo_smID_get(long a0, KN_StatusMessageInfo a1) { return getStruct(a0, "smID"); }
  public static void KN_StatusMessageInfo_smID_set(long a0, KN_StatusMessageInfo a1, long a2, KN_StatusMessageIDs a3) { setStruct(a0, "smID", a2); }
  public static long KN_StatusMessageInfo_smLocationInfo_get(long a0, KN_StatusMessageInfo a1) { return getStruct(a0, "smLocationInfo"); }
  public static void KN_StatusMessageInfo_smLocationInfo_set(long a0, KN_StatusMessageInfo a1, long a2, KN_LocationInfo a3) { setStruct(a0, "smLocationInfo", a2); }
  public static long KN_StatusMessageInfo_smParticipantInfo_get(long a0, KN_StatusMessageInfo a1) { return getStruct(a0, "smParticipantInfo"); }
  public static void KN_StatusMessageInfo_smParticipantInfo_set(long a0, KN_StatusMessageInfo a1, long a2, KN_ParticipantInfo a3) { setStruct(a0, "smParticipantInfo", a2); }
  public static int KN_StatusMessageInfo_smParticipantType_get(long a0, KN_StatusMessageInfo a1) { return getInt(a0, "smParticipantType"); }
  public static void KN_StatusMessageInfo_smParticipantType_set(long a0, KN_StatusMessageInfo a1, int a2) { set(a0, "smParticipantType", a2); }
  public static long KN_StatusMessageInfo_smValue_get(long a0, KN_StatusMessageInfo a1) { return getStruct(a0, "smValue"); }
  public static void KN_StatusMessageInfo_smValue_set(long a0, KN_StatusMessageInfo a1, long a2, KN_StatusMessageValue a3) { setStruct(a0, "smValue", a2); }
  public static long KN_StatusMessageText_formText_get(long a0, KN_StatusMessageText a1) { return getStruct(a0, "formText"); }
  public static void KN_StatusMessageText_formText_set(long a0, KN_StatusMessageText a1, long a2, KN_GenericString a3) { setStruct(a0, "formText", a2); }
  public static long KN_StatusMessageText_longDescText_get(long a0, KN_StatusMessageText a1) { return getStruct(a0, "longDescText"); }
  public static void KN_StatusMessageText_longDescText_set(long a0, KN_StatusMessageText a1, long a2, KN_GenericString a3) { setStruct(a0, "longDescText", a2); }
  public static long KN_StatusMessageText_shortDescText_get(long a0, KN_StatusMessageText a1) { return getStruct(a0, "shortDescText"); }
  public static void KN_StatusMessageText_shortDescText_set(long a0, KN_StatusMessageText a1, long a2, KN_GenericString a3) { setStruct(a0, "shortDescText", a2); }
  public static long KN_StatusMessageValue_Array_cast(long a0, KN_StatusMessageValue_Array a1) { return a0; }
  public static long KN_StatusMessageValue_Array_frompointer(long a0) { return a0; }
  public static long KN_StatusMessageValue_Array_getitem(long a0, KN_StatusMessageValue_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_StatusMessageValue_Array_setitem(long a0, KN_StatusMessageValue_Array a1, int a2, long a3, KN_StatusMessageValue a4) { setSlot(a0, a2, a3); }
  public static int KN_StatusMessageValue_orderID_get(long a0, KN_StatusMessageValue a1) { return getInt(a0, "orderID"); }
  public static void KN_StatusMessageValue_orderID_set(long a0, KN_StatusMessageValue a1, int a2) { set(a0, "orderID", a2); }
  public static int KN_StatusMessageValue_statusMsgID_get(long a0, KN_StatusMessageValue a1) { return getInt(a0, "statusMsgID"); }
  public static void KN_StatusMessageValue_statusMsgID_set(long a0, KN_StatusMessageValue a1, int a2) { set(a0, "statusMsgID", a2); }
  public static long KN_StatusMessageValue_statusMsgText_get(long a0, KN_StatusMessageValue a1) { return getStruct(a0, "statusMsgText"); }
  public static void KN_StatusMessageValue_statusMsgText_set(long a0, KN_StatusMessageValue a1, long a2, KN_StatusMessageText a3) { setStruct(a0, "statusMsgText", a2); }
  public static int KN_StatusMessageValue_statusMsgType_get(long a0, KN_StatusMessageValue a1) { return getInt(a0, "statusMsgType"); }
  public static void KN_StatusMessageValue_statusMsgType_set(long a0, KN_StatusMessageValue a1, int a2) { set(a0, "statusMsgType", a2); }
  public static int KN_SubscriberConfigInfo_configInfoType_get(long a0, KN_SubscriberConfigInfo a1) { return getInt(a0, "configInfoType"); }
  public static void KN_SubscriberConfigInfo_configInfoType_set(long a0, KN_SubscriberConfigInfo a1, int a2) { set(a0, "configInfoType", a2); }
  public static long KN_SubscriberConfigInfo_data_get(long a0, KN_SubscriberConfigInfo a1) { return getLong(a0, "data"); }
  public static void KN_SubscriberConfigInfo_data_set(long a0, KN_SubscriberConfigInfo a1, long a2) { set(a0, "data", a2); }
  public static long KN_SubscriberInfo_Array_cast(long a0, KN_SubscriberInfo_Array a1) { return a0; }
  public static long KN_SubscriberInfo_Array_frompointer(long a0) { return a0; }
  public static long KN_SubscriberInfo_Array_getitem(long a0, KN_SubscriberInfo_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_SubscriberInfo_Array_setitem(long a0, KN_SubscriberInfo_Array a1, int a2, long a3, KN_SubscriberConfigInfo a4) { setSlot(a0, a2, a3); }
  public static long KN_TGSC_Config_Info_groupDefaultPriority_get(long a0, KN_TGSC_Config_Info a1) { return getLong(a0, "groupDefaultPriority"); }
  public static void KN_TGSC_Config_Info_groupDefaultPriority_set(long a0, KN_TGSC_Config_Info a1, long a2) { set(a0, "groupDefaultPriority", a2); }
  public static short KN_TGSC_Config_Info_isEditEnable_get(long a0, KN_TGSC_Config_Info a1) { return getShort(a0, "isEditEnable"); }
  public static void KN_TGSC_Config_Info_isEditEnable_set(long a0, KN_TGSC_Config_Info a1, short a2) { set(a0, "isEditEnable", a2); }
  public static long KN_TGSC_Config_Info_maxNoChannels_get(long a0, KN_TGSC_Config_Info a1) { return getLong(a0, "maxNoChannels"); }
  public static void KN_TGSC_Config_Info_maxNoChannels_set(long a0, KN_TGSC_Config_Info a1, long a2) { set(a0, "maxNoChannels", a2); }
  public static long KN_TGSC_Config_Info_maxNoGrpsInScanList_get(long a0, KN_TGSC_Config_Info a1) { return getLong(a0, "maxNoGrpsInScanList"); }
  public static void KN_TGSC_Config_Info_maxNoGrpsInScanList_set(long a0, KN_TGSC_Config_Info a1, long a2) { set(a0, "maxNoGrpsInScanList", a2); }
  public static long KN_TGSC_Config_Info_maxNoScanLists_get(long a0, KN_TGSC_Config_Info a1) { return getLong(a0, "maxNoScanLists"); }
  public static void KN_TGSC_Config_Info_maxNoScanLists_set(long a0, KN_TGSC_Config_Info a1, long a2) { set(a0, "maxNoScanLists", a2); }
  public static long KN_TGSC_Config_Info_maxPriority_get(long a0, KN_TGSC_Config_Info a1) { return getLong(a0, "maxPriority"); }
  public static void KN_TGSC_Config_Info_maxPriority_set(long a0, KN_TGSC_Config_Info a1, long a2) { set(a0, "maxPriority", a2); }
  public static short KN_TGSC_Config_Info_modeChangeCapability_get(long a0, KN_TGSC_Config_Info a1) { return getShort(a0, "modeChangeCapability"); }
  public static void KN_TGSC_Config_Info_modeChangeCapability_set(long a0, KN_TGSC_Config_Info a1, short a2) { set(a0, "modeChangeCapability", a2); }
  public static long KN_TGSC_LIST_Change_Info_noOfLists_get(long a0, KN_TGSC_LIST_Change_Info a1) { return getLong(a0, "noOfLists"); }
  public static void KN_TGSC_LIST_Change_Info_noOfLists_set(long a0, KN_TGSC_LIST_Change_Info a1, long a2) { set(a0, "noOfLists", a2); }
  public static String[] KN_TGSC_LIST_Change_Info_pScanListId_get(long a0, KN_TGSC_LIST_Change_Info a1) { return getStrings(a0, "pScanListId"); }
  public static long KN_TGSc_Group_Info_Array_cast(long a0, KN_TGSc_Group_Info_Array a1) { return a0; }
  public static long KN_TGSc_Group_Info_Array_frompointer(long a0) { return a0; }
  public static long KN_TGSc_Group_Info_Array_getitem(long a0, KN_TGSc_Group_Info_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_TGSc_Group_Info_Array_setitem(long a0, KN_TGSc_Group_Info_Array a1, int a2, long a3, KN_TGSc_Group_Info a4) { setSlot(a0, a2, a3); }
  public static String KN_TGSc_Group_Info_grpID_get(long a0, KN_TGSc_Group_Info a1) { return getString(a0, "grpID"); }
  public static void KN_TGSc_Group_Info_grpID_set(long a0, KN_TGSc_Group_Info a1, String a2) { set(a0, "grpID", a2); }
  public static long KN_TGSc_Group_Info_priority_get(long a0, KN_TGSc_Group_Info a1) { return getLong(a0, "priority"); }
  public static void KN_TGSc_Group_Info_priority_set(long a0, KN_TGSc_Group_Info a1, long a2) { set(a0, "priority", a2); }
  public static long KN_TGSc_List_Info_Array_cast(long a0, KN_TGSc_List_Info_Array a1) { return a0; }
  public static long KN_TGSc_List_Info_Array_frompointer(long a0) { return a0; }
  public static long KN_TGSc_List_Info_Array_getitem(long a0, KN_TGSc_List_Info_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_TGSc_List_Info_Array_setitem(long a0, KN_TGSc_List_Info_Array a1, int a2, long a3, KN_TGSc_List_Info a4) { setSlot(a0, a2, a3); }
  public static short KN_TGSc_List_Info_isActive_get(long a0, KN_TGSc_List_Info a1) { return getShort(a0, "isActive"); }
  public static void KN_TGSc_List_Info_isActive_set(long a0, KN_TGSc_List_Info a1, short a2) { set(a0, "isActive", a2); }
  public static long KN_TGSc_List_Info_noOfGroups_get(long a0, KN_TGSc_List_Info a1) { return getLong(a0, "noOfGroups"); }
  public static void KN_TGSc_List_Info_noOfGroups_set(long a0, KN_TGSc_List_Info a1, long a2) { set(a0, "noOfGroups", a2); }
  public static String KN_TGSc_List_Info_scanListId_get(long a0, KN_TGSc_List_Info a1) { return getString(a0, "scanListId"); }
  public static void KN_TGSc_List_Info_scanListId_set(long a0, KN_TGSc_List_Info a1, String a2) { set(a0, "scanListId", a2); }
  public static String KN_TGSc_List_Info_scanListName_get(long a0, KN_TGSc_List_Info a1) { return getString(a0, "scanListName"); }
  public static void KN_TGSc_List_Info_scanListName_set(long a0, KN_TGSc_List_Info a1, String a2) { set(a0, "scanListName", a2); }
  public static long KN_TalkGroups_Config_Info_channelsPerZone_get(long a0, KN_TalkGroups_Config_Info a1) { return getLong(a0, "channelsPerZone"); }
  public static void KN_TalkGroups_Config_Info_channelsPerZone_set(long a0, KN_TalkGroups_Config_Info a1, long a2) { set(a0, "channelsPerZone", a2); }
  public static long KN_TalkGroups_Config_Info_maxChannels_get(long a0, KN_TalkGroups_Config_Info a1) { return getLong(a0, "maxChannels"); }
  public static void KN_TalkGroups_Config_Info_maxChannels_set(long a0, KN_TalkGroups_Config_Info a1, long a2) { set(a0, "maxChannels", a2); }
  public static int KN_TalkerInfo_clientType_get(long a0, KN_TalkerInfo a1) { return getInt(a0, "clientType"); }
  public static void KN_TalkerInfo_clientType_set(long a0, KN_TalkerInfo a1, int a2) { set(a0, "clientType", a2); }
  public static long KN_TalkerInfo_pCurrentTalker_get(long a0, KN_TalkerInfo a1) { return getStruct(a0, "pCurrentTalker"); }
  public static void KN_TalkerInfo_pCurrentTalker_set(long a0, KN_TalkerInfo a1, long a2, KN_MemberIdentity a3) { setStruct(a0, "pCurrentTalker", a2); }
  public static long KN_TelemetryInfo_Array_cast(long a0, KN_TelemetryInfo_Array a1) { return a0; }
  public static long KN_TelemetryInfo_Array_frompointer(long a0) { return a0; }
  public static long KN_TelemetryInfo_Array_getitem(long a0, KN_TelemetryInfo_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_TelemetryInfo_Array_setitem(long a0, KN_TelemetryInfo_Array a1, int a2, long a3, KN_TelemetryInfo a4) { setSlot(a0, a2, a3); }
  public static long KN_TelemetryInfo_encTelemetryData_get(long a0, KN_TelemetryInfo a1) { return getStruct(a0, "encTelemetryData"); }
  public static long KN_TelemetryInfo_encTelemetryData_telemetry4RE_get(long a0, KN_TelemetryInfo_encTelemetryData a1) { return getStruct(a0, "telemetry4RE"); }
  public static void KN_TelemetryInfo_encTelemetryData_telemetry4RE_set(long a0, KN_TelemetryInfo_encTelemetryData a1, long a2, KN_4RE_TelemetryInfo a3) { setStruct(a0, "telemetry4RE", a2); }
  public static long KN_TelemetryInfo_encTelemetryData_telemetryBWC_get(long a0, KN_TelemetryInfo_encTelemetryData a1) { return getStruct(a0, "telemetryBWC"); }
  public static void KN_TelemetryInfo_encTelemetryData_telemetryBWC_set(long a0, KN_TelemetryInfo_encTelemetryData a1, long a2, KN_BWC_TelemetryInfo a3) { setStruct(a0, "telemetryBWC", a2); }
  public static String KN_TelemetryInfo_sourceID_get(long a0, KN_TelemetryInfo a1) { return getString(a0, "sourceID"); }
  public static void KN_TelemetryInfo_sourceID_set(long a0, KN_TelemetryInfo a1, String a2) { set(a0, "sourceID", a2); }
  public static int KN_TelemetryInfo_type_get(long a0, KN_TelemetryInfo a1) { return getInt(a0, "type"); }
  public static void KN_TelemetryInfo_type_set(long a0, KN_TelemetryInfo a1, int a2) { set(a0, "type", a2); }
  public static int KN_TokenInfo_iTokenExpiry_get(long a0, KN_TokenInfo a1) { return getInt(a0, "iTokenExpiry"); }
  public static void KN_TokenInfo_iTokenExpiry_set(long a0, KN_TokenInfo a1, int a2) { set(a0, "iTokenExpiry", a2); }
  public static int KN_TokenInfo_iTokenLength_get(long a0, KN_TokenInfo a1) { return getInt(a0, "iTokenLength"); }
  public static void KN_TokenInfo_iTokenLength_set(long a0, KN_TokenInfo a1, int a2) { set(a0, "iTokenLength", a2); }
  public static String KN_TokenInfo_pToken_get(long a0, KN_TokenInfo a1) { return getString(a0, "pToken"); }
  public static void KN_TokenInfo_pToken_set(long a0, KN_TokenInfo a1, String a2) { set(a0, "pToken", a2); }
  public static String KN_UploadLogDetails_fileName_get(long a0, KN_UploadLogDetails a1) { return getString(a0, "fileName"); }
  public static void KN_UploadLogDetails_fileName_set(long a0, KN_UploadLogDetails a1, long a2) { set(a0, "fileName", a2); }
  public static String KN_UploadLogDetails_pFilePath_get(long a0, KN_UploadLogDetails a1) { return getString(a0, "pFilePath"); }
  public static void KN_UploadLogDetails_pFilePath_set(long a0, KN_UploadLogDetails a1, String a2) { set(a0, "pFilePath", a2); }
  public static long KN_UserCheckConfigInfo_uiUCThrottleIntvl_get(long a0, KN_UserCheckConfigInfo a1) { return getLong(a0, "uiUCThrottleIntvl"); }
  public static void KN_UserCheckConfigInfo_uiUCThrottleIntvl_set(long a0, KN_UserCheckConfigInfo a1, long a2) { set(a0, "uiUCThrottleIntvl", a2); }
  public static short KN_UserCheckInfo_bBatteryCharging_get(long a0, KN_UserCheckInfo a1) { return getShort(a0, "bBatteryCharging"); }
  public static void KN_UserCheckInfo_bBatteryCharging_set(long a0, KN_UserCheckInfo a1, short a2) { set(a0, "bBatteryCharging", a2); }
  public static short KN_UserCheckInfo_bEmergencyStatus_get(long a0, KN_UserCheckInfo a1) { return getShort(a0, "bEmergencyStatus"); }
  public static void KN_UserCheckInfo_bEmergencyStatus_set(long a0, KN_UserCheckInfo a1, short a2) { set(a0, "bEmergencyStatus", a2); }
  public static int KN_UserCheckInfo_eUserCheckType_get(long a0, KN_UserCheckInfo a1) { return getInt(a0, "eUserCheckType"); }
  public static void KN_UserCheckInfo_eUserCheckType_set(long a0, KN_UserCheckInfo a1, int a2) { set(a0, "eUserCheckType", a2); }
  public static int KN_UserCheckInfo_iBatteryAvailability_get(long a0, KN_UserCheckInfo a1) { return getInt(a0, "iBatteryAvailability"); }
  public static void KN_UserCheckInfo_iBatteryAvailability_set(long a0, KN_UserCheckInfo a1, int a2) { set(a0, "iBatteryAvailability", a2); }
  public static int KN_UserCheckInfo_iCellSignalStrength_get(long a0, KN_UserCheckInfo a1) { return getInt(a0, "iCellSignalStrength"); }
  public static void KN_UserCheckInfo_iCellSignalStrength_set(long a0, KN_UserCheckInfo a1, int a2) { set(a0, "iCellSignalStrength", a2); }
  public static int KN_UserCheckInfo_iWifiSignalStrength_get(long a0, KN_UserCheckInfo a1) { return getInt(a0, "iWifiSignalStrength"); }
  public static void KN_UserCheckInfo_iWifiSignalStrength_set(long a0, KN_UserCheckInfo a1, int a2) { set(a0, "iWifiSignalStrength", a2); }
  public static int KN_UserCheckInfo_reqInfoBit_get(long a0, KN_UserCheckInfo a1) { return getInt(a0, "reqInfoBit"); }
  public static void KN_UserCheckInfo_reqInfoBit_set(long a0, KN_UserCheckInfo a1, int a2) { set(a0, "reqInfoBit", a2); }
  public static long KN_UserCheckInfo_stLocationInfo_get(long a0, KN_UserCheckInfo a1) { return getStruct(a0, "stLocationInfo"); }
  public static void KN_UserCheckInfo_stLocationInfo_set(long a0, KN_UserCheckInfo a1, long a2, KN_LocationInfo a3) { setStruct(a0, "stLocationInfo", a2); }
  public static long KN_UserProfileList_numberOfProfiles_get(long a0, KN_UserProfileList a1) { return getLong(a0, "numberOfProfiles"); }
  public static void KN_UserProfileList_numberOfProfiles_set(long a0, KN_UserProfileList a1, long a2) { set(a0, "numberOfProfiles", a2); }
  public static long KN_UserProfileList_userProfiles_get(long a0, KN_UserProfileList a1) { return getLong(a0, "userProfiles"); }
  public static void KN_UserProfileList_userProfiles_set(long a0, KN_UserProfileList a1, long a2) { set(a0, "userProfiles", a2); }
  public static long KN_UserProfile_Array_cast(long a0, KN_UserProfile_Array a1) { return a0; }
  public static long KN_UserProfile_Array_frompointer(long a0) { return a0; }
  public static long KN_UserProfile_Array_getitem(long a0, KN_UserProfile_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_UserProfile_Array_setitem(long a0, KN_UserProfile_Array a1, int a2, long a3, KN_UserProfile a4) { setSlot(a0, a2, a3); }
  public static short KN_UserProfile_isDefault_get(long a0, KN_UserProfile a1) { return getShort(a0, "isDefault"); }
  public static void KN_UserProfile_isDefault_set(long a0, KN_UserProfile a1, short a2) { set(a0, "isDefault", a2); }
  public static short KN_UserProfile_isSelected_get(long a0, KN_UserProfile a1) { return getShort(a0, "isSelected"); }
  public static void KN_UserProfile_isSelected_set(long a0, KN_UserProfile a1, short a2) { set(a0, "isSelected", a2); }
  public static String KN_UserProfile_profileIndex_get(long a0, KN_UserProfile a1) { return getString(a0, "profileIndex"); }
  public static void KN_UserProfile_profileIndex_set(long a0, KN_UserProfile a1, String a2) { set(a0, "profileIndex", a2); }
  public static String KN_UserProfile_profileName_get(long a0, KN_UserProfile a1) { return getString(a0, "profileName"); }
  public static void KN_UserProfile_profileName_set(long a0, KN_UserProfile a1, String a2) { set(a0, "profileName", a2); }
  public static long KN_VideoSourceList_count_get(long a0, KN_VideoSourceList a1) { return getLong(a0, "count"); }
  public static void KN_VideoSourceList_count_set(long a0, KN_VideoSourceList a1, long a2) { set(a0, "count", a2); }
  public static long KN_VideoSourceList_sources_get(long a0, KN_VideoSourceList a1) { return getLong(a0, "sources"); }
  public static void KN_VideoSourceList_sources_set(long a0, KN_VideoSourceList a1, long a2) { set(a0, "sources", a2); }
  public static long KN_VideoSource_Array_cast(long a0, KN_VideoSource_Array a1) { return a0; }
  public static long KN_VideoSource_Array_frompointer(long a0) { return a0; }
  public static long KN_VideoSource_Array_getitem(long a0, KN_VideoSource_Array a1, int a2) { return slotLong(a0, a2); }
  public static void KN_VideoSource_Array_setitem(long a0, KN_VideoSource_Array a1, int a2, long a3, KN_VideoSource a4) { setSlot(a0, a2, a3); }
  public static long KN_VideoSource_index_get(long a0, KN_VideoSource a1) { return getLong(a0, "index"); }
  public static void KN_VideoSource_index_set(long a0, KN_VideoSource a1, long a2) { set(a0, "index", a2); }
  public static String KN_VideoSource_name_get(long a0, KN_VideoSource a1) { return getString(a0, "name"); }
  public static void KN_VideoSource_name_set(long a0, KN_VideoSource a1, String a2) { set(a0, "name", a2); }
  public static int KN_VideoSource_position_get(long a0, KN_VideoSource a1) { return getInt(a0, "position"); }
  public static void KN_VideoSource_position_set(long a0, KN_VideoSource a1, int a2) { set(a0, "position", a2); }
  public static int KN_VideoSource_sorceType_get(long a0, KN_VideoSource a1) { return getInt(a0, "sorceType"); }
  public static void KN_VideoSource_sorceType_set(long a0, KN_VideoSource a1, int a2) { set(a0, "sorceType", a2); }
  public static int KN_VideoTalkerInfo_camSwitchStatus_get(long a0, KN_VideoTalkerInfo a1) { return getInt(a0, "camSwitchStatus"); }
  public static void KN_VideoTalkerInfo_camSwitchStatus_set(long a0, KN_VideoTalkerInfo a1, int a2) { set(a0, "camSwitchStatus", a2); }
  public static String KN_VideoTalkerInfo_cameraID_get(long a0, KN_VideoTalkerInfo a1) { return getString(a0, "cameraID"); }
  public static void KN_VideoTalkerInfo_cameraID_set(long a0, KN_VideoTalkerInfo a1, String a2) { set(a0, "cameraID", a2); }
  public static String KN_VideoTalkerInfo_talkerURI_get(long a0, KN_VideoTalkerInfo a1) { return getString(a0, "talkerURI"); }
  public static void KN_VideoTalkerInfo_talkerURI_set(long a0, KN_VideoTalkerInfo a1, String a2) { set(a0, "talkerURI", a2); }
  public static String UpgradeStatusInfo_dwnld_url_get(long a0, UpgradeStatusInfo a1) { return getString(a0, "dwnld_url"); }
  public static void UpgradeStatusInfo_dwnld_url_set(long a0, UpgradeStatusInfo a1, String a2) { set(a0, "dwnld_url", a2); }
  public static String UpgradeStatusInfo_level_get(long a0, UpgradeStatusInfo a1) { return getString(a0, "level"); }
  public static void UpgradeStatusInfo_level_set(long a0, UpgradeStatusInfo a1, String a2) { set(a0, "level", a2); }
  public static String UpgradeStatusInfo_relnotes_url_get(long a0, UpgradeStatusInfo a1) { return getString(a0, "relnotes_url"); }
  public static void UpgradeStatusInfo_relnotes_url_set(long a0, UpgradeStatusInfo a1, String a2) { set(a0, "relnotes_url", a2); }
  public static String UpgradeStatusInfo_type_get(long a0, UpgradeStatusInfo a1) { return getString(a0, "type"); }
  public static void UpgradeStatusInfo_type_set(long a0, UpgradeStatusInfo a1, String a2) { set(a0, "type", a2); }
  public static String UpgradeStatusInfo_version_get(long a0, UpgradeStatusInfo a1) { return getString(a0, "version"); }
  public static void UpgradeStatusInfo_version_set(long a0, UpgradeStatusInfo a1, String a2) { set(a0, "version", a2); }
  public static void VendorCallback_change_ownership(VendorCallback a0, long a1, boolean a2) { }
  public static void VendorCallback_director_connect(VendorCallback a0, long a1, boolean a2, boolean a3) { connectDirector(a1, a0); }
  public static void WindowHandle_window_set(long a0, WindowHandle a1, android.view.Surface a2) { set(a0, "window", a2); }
  public static long cqiInfo_Array_cast(long a0, cqiInfo_Array a1) { return a0; }
  public static long cqiInfo_Array_frompointer(long a0) { return a0; }
  public static long cqiInfo_Array_getitem(long a0, cqiInfo_Array a1, int a2) { return slotLong(a0, a2); }
  public static void cqiInfo_Array_setitem(long a0, cqiInfo_Array a1, int a2, long a3, cqiInfo a4) { setSlot(a0, a2, a3); }
  public static int cqiInfo_cqiCatagory_get(long a0, cqiInfo a1) { return getInt(a0, "cqiCatagory"); }
  public static String cqiInfo_requestedMDN_get(long a0, cqiInfo a1) { return getString(a0, "requestedMDN"); }
  public static void delete_Callback(long a0) { release(a0); }
  public static void delete_ClientLCMSInfo(long a0) { release(a0); }
  public static void delete_DenyStatusInfo(long a0) { release(a0); }
  public static void delete_KN_4RE_TelemetryInfo(long a0) { release(a0); }
  public static void delete_KN_ABDG_Config_Info(long a0) { release(a0); }
  public static void delete_KN_AstroConvtlHistInfo(long a0) { release(a0); }
  public static void delete_KN_AuthorizedUserList(long a0) { release(a0); }
  public static void delete_KN_BWC_TelemetryInfo(long a0) { release(a0); }
  public static void delete_KN_CALL_HISTORY_DATA(long a0) { release(a0); }
  public static void delete_KN_CBL_Config_Info(long a0) { release(a0); }
  public static void delete_KN_CB_Bucket_Info(long a0) { release(a0); }
  public static void delete_KN_CQIReqInfo(long a0) { release(a0); }
  public static void delete_KN_CQIResInfo(long a0) { release(a0); }
  public static void delete_KN_CQI_CONFIG_DISPLAY_INFO(long a0) { release(a0); }
  public static void delete_KN_CallAlertInfo(long a0) { release(a0); }
  public static void delete_KN_CallAlertInfo_u(long a0) { release(a0); }
  public static void delete_KN_CallAlert_GroupInfo(long a0) { release(a0); }
  public static void delete_KN_CallAlert_ParticipantInfo(long a0) { release(a0); }
  public static void delete_KN_CallDetail(long a0) { release(a0); }
  public static void delete_KN_CallHistCallParticipants(long a0) { release(a0); }
  public static void delete_KN_CallHistCallParticipants_u(long a0) { release(a0); }
  public static void delete_KN_CallHistRec(long a0) { release(a0); }
  public static void delete_KN_CallHistRecDetails(long a0) { release(a0); }
  public static void delete_KN_CallHistRecDetailsNew_Array(long a0) { release(a0); }
  public static void delete_KN_CallHistRecNew_Array(long a0) { release(a0); }
  public static void delete_KN_CallInfo(long a0) { release(a0); }
  public static void delete_KN_CallPermissionInfo(long a0) { release(a0); }
  public static void delete_KN_CallSupplInfo(long a0) { release(a0); }
  public static void delete_KN_CampGroupInfo(long a0) { release(a0); }
  public static void delete_KN_CampInfo(long a0) { release(a0); }
  public static void delete_KN_ChangeInfo(long a0) { release(a0); }
  public static void delete_KN_ChangeInfoList(long a0) { release(a0); }
  public static void delete_KN_Channel_Group_Info(long a0) { release(a0); }
  public static void delete_KN_Channel_Group_Info_Array(long a0) { release(a0); }
  public static void delete_KN_ClientConfigInfo(long a0) { release(a0); }
  public static void delete_KN_ClientSpcDocUpdateInfo(long a0) { release(a0); }
  public static void delete_KN_ClientSpcDocUserInfo(long a0) { release(a0); }
  public static void delete_KN_ClientSpcDocfetchInfo(long a0) { release(a0); }
  public static void delete_KN_ConfParticipantInfo(long a0) { release(a0); }
  public static void delete_KN_ConfParticipantInfo_Array(long a0) { release(a0); }
  public static void delete_KN_ConfParticipantsReq(long a0) { release(a0); }
  public static void delete_KN_ConfParticipantsResp(long a0) { release(a0); }
  public static void delete_KN_DataMessageDispositionInfo(long a0) { release(a0); }
  public static void delete_KN_DataMessageInfo(long a0) { release(a0); }
  public static void delete_KN_DataMessagePayload(long a0) { release(a0); }
  public static void delete_KN_DataMessagePayloadContents(long a0) { release(a0); }
  public static void delete_KN_DataMessagePayloadPtr_Array(long a0) { release(a0); }
  public static void delete_KN_DataMessageSessionInfo(long a0) { release(a0); }
  public static void delete_KN_Delivery_Report(long a0) { release(a0); }
  public static void delete_KN_DeviceAdditionalCapability(long a0) { release(a0); }
  public static void delete_KN_DeviceCapability(long a0) { release(a0); }
  public static void delete_KN_DeviceCapability_Array(long a0) { release(a0); }
  public static void delete_KN_DeviceIdentityDetails(long a0) { release(a0); }
  public static void delete_KN_DevicePresenceAndCapability(long a0) { release(a0); }
  public static void delete_KN_DevicePresenceAndCapabilityList(long a0) { release(a0); }
  public static void delete_KN_DeviceStatusInfo(long a0) { release(a0); }
  public static void delete_KN_DeviceTelemetryDetailList(long a0) { release(a0); }
  public static void delete_KN_DeviceTelemetryDetails(long a0) { release(a0); }
  public static void delete_KN_Document(long a0) { release(a0); }
  public static void delete_KN_DocumentCursor(long a0) { release(a0); }
  public static void delete_KN_DocumentList(long a0) { release(a0); }
  public static void delete_KN_DocumentNew_Array(long a0) { release(a0); }
  public static void delete_KN_EmergencyAlertInfo(long a0) { release(a0); }
  public static void delete_KN_EmergencyConfigInfo(long a0) { release(a0); }
  public static void delete_KN_EmergencyDestinationNode(long a0) { release(a0); }
  public static void delete_KN_EmergencyDestinationNode_Array(long a0) { release(a0); }
  public static void delete_KN_EmergencyRejoinInfo(long a0) { release(a0); }
  public static void delete_KN_EngineBuildInfo(long a0) { release(a0); }
  public static void delete_KN_ExtApplicationID(long a0) { release(a0); }
  public static void delete_KN_FD_Config_Info(long a0) { release(a0); }
  public static void delete_KN_FavoriteEntry(long a0) { release(a0); }
  public static void delete_KN_FavoriteEntry_Array(long a0) { release(a0); }
  public static void delete_KN_Fence_ConfigInfo(long a0) { release(a0); }
  public static void delete_KN_Fence_ConfigInfo_Array(long a0) { release(a0); }
  public static void delete_KN_Fence_Info(long a0) { release(a0); }
  public static void delete_KN_Fence_Info_Array(long a0) { release(a0); }
  public static void delete_KN_Fence_Intrvl_Conf(long a0) { release(a0); }
  public static void delete_KN_Fence_Location_Config(long a0) { release(a0); }
  public static void delete_KN_Fence_Rec_Info(long a0) { release(a0); }
  public static void delete_KN_Fence_Sub_Config_Info(long a0) { release(a0); }
  public static void delete_KN_FetchCriteria(long a0) { release(a0); }
  public static void delete_KN_FileMetadataInfo(long a0) { release(a0); }
  public static void delete_KN_FrequencyInfo(long a0) { release(a0); }
  public static void delete_KN_FrequencyInfoPtr_Struct_Array(long a0) { release(a0); }
  public static void delete_KN_FrequencyInfo_Array(long a0) { release(a0); }
  public static void delete_KN_GPS_Info(long a0) { release(a0); }
  public static void delete_KN_GenericArgStructure(long a0) { release(a0); }
  public static void delete_KN_GenericArgStructure_Array(long a0) { release(a0); }
  public static void delete_KN_GenericEventInfo(long a0) { release(a0); }
  public static void delete_KN_GenericString(long a0) { release(a0); }
  public static void delete_KN_GenericString_Array(long a0) { release(a0); }
  public static void delete_KN_Generic_JSON(long a0) { release(a0); }
  public static void delete_KN_GroupAstroConvtlChangeInfo(long a0) { release(a0); }
  public static void delete_KN_GroupAstroConvtlDeltaInfo(long a0) { release(a0); }
  public static void delete_KN_GroupAstroConvtlDeltaListInfo(long a0) { release(a0); }
  public static void delete_KN_GroupDataFromServer(long a0) { release(a0); }
  public static void delete_KN_GroupDeltaInfo(long a0) { release(a0); }
  public static void delete_KN_GroupFreqChangeInfo(long a0) { release(a0); }
  public static void delete_KN_GroupInfo(long a0) { release(a0); }
  public static void delete_KN_GroupInfo_Array(long a0) { release(a0); }
  public static void delete_KN_Group_AstroConvtlInfo(long a0) { release(a0); }
  public static void delete_KN_IP_PREF_INFO(long a0) { release(a0); }
  public static void delete_KN_InboxThreadInfo(long a0) { release(a0); }
  public static void delete_KN_LOC_SUB_T(long a0) { release(a0); }
  public static void delete_KN_LocationInfo(long a0) { release(a0); }
  public static void delete_KN_Location_ConfigInfo(long a0) { release(a0); }
  public static void delete_KN_Location_ConfigParams(long a0) { release(a0); }
  public static void delete_KN_Location_Info(long a0) { release(a0); }
  public static void delete_KN_Location_Info_Array(long a0) { release(a0); }
  public static void delete_KN_LogUpload_Info(long a0) { release(a0); }
  public static void delete_KN_LogUpload_InfoNew_Array(long a0) { release(a0); }
  public static void delete_KN_LogUpload_Info_List(long a0) { release(a0); }
  public static void delete_KN_LogUpload_Req_Details(long a0) { release(a0); }
  public static void delete_KN_MCC_MNC_Info(long a0) { release(a0); }
  public static void delete_KN_MCDAttachmentFetchRequest(long a0) { release(a0); }
  public static void delete_KN_MCDAttachmentFetchRequestNew_Array(long a0) { release(a0); }
  public static void delete_KN_MCDAttachmentId(long a0) { release(a0); }
  public static void delete_KN_MCVideoCallStatusChangeInfo(long a0) { release(a0); }
  public static void delete_KN_MCVideoIncomingCallInfo(long a0) { release(a0); }
  public static void delete_KN_MIAttachmentInfo(long a0) { release(a0); }
  public static void delete_KN_MIAttachmentInfoNew_Array(long a0) { release(a0); }
  public static void delete_KN_MIFileInfo(long a0) { release(a0); }
  public static void delete_KN_MIMessageSessionInfo(long a0) { release(a0); }
  public static void delete_KN_MIString(long a0) { release(a0); }
  public static void delete_KN_MISyncInput(long a0) { release(a0); }
  public static void delete_KN_MI_Config_Info(long a0) { release(a0); }
  public static void delete_KN_MSync_And_PTX_Config_Info(long a0) { release(a0); }
  public static void delete_KN_MapStatsParams(long a0) { release(a0); }
  public static void delete_KN_Map_Provider_Info(long a0) { release(a0); }
  public static void delete_KN_Map_Provider_Info_Ex(long a0) { release(a0); }
  public static void delete_KN_MemberIdentity(long a0) { release(a0); }
  public static void delete_KN_MemberIdentity_Array(long a0) { release(a0); }
  public static void delete_KN_MemberIdentity_Struct_Array(long a0) { release(a0); }
  public static void delete_KN_MemberInfo(long a0) { release(a0); }
  public static void delete_KN_MemberInfo_Array(long a0) { release(a0); }
  public static void delete_KN_MemberLocInfo(long a0) { release(a0); }
  public static void delete_KN_MemberLocInfo_Array(long a0) { release(a0); }
  public static void delete_KN_MessageStoreProfileIndexList(long a0) { release(a0); }
  public static void delete_KN_NWK_INFO(long a0) { release(a0); }
  public static void delete_KN_NetworkInfo(long a0) { release(a0); }
  public static void delete_KN_New_Loc_Info(long a0) { release(a0); }
  public static void delete_KN_New_Loc_Info_Array(long a0) { release(a0); }
  public static void delete_KN_Notify_Location(long a0) { release(a0); }
  public static void delete_KN_ON_FENCE_REQUEST_DATA(long a0) { release(a0); }
  public static void delete_KN_ObjSearchInput(long a0) { release(a0); }
  public static void delete_KN_ObjSearchInput_Array(long a0) { release(a0); }
  public static void delete_KN_PDS_ConfigInfo(long a0) { release(a0); }
  public static void delete_KN_PDS_ResultInfo(long a0) { release(a0); }
  public static void delete_KN_PLT_ACCESS_TOK_INFO(long a0) { release(a0); }
  public static void delete_KN_PLT_IP_INFO(long a0) { release(a0); }
  public static void delete_KN_POC_GRP_DATA_T(long a0) { release(a0); }
  public static void delete_KN_POC_GRP_DATA_T_data(long a0) { release(a0); }
  public static void delete_KN_PTXNotificationInfo(long a0) { release(a0); }
  public static void delete_KN_PTX_Config_Info(long a0) { release(a0); }
  public static void delete_KN_PTX_Intrvl_Conf(long a0) { release(a0); }
  public static void delete_KN_PagerMsgInfo(long a0) { release(a0); }
  public static void delete_KN_ParticipantInfo(long a0) { release(a0); }
  public static void delete_KN_PresentityInfo_Array(long a0) { release(a0); }
  public static void delete_KN_Presentity_Info(long a0) { release(a0); }
  public static void delete_KN_Presentity_List(long a0) { release(a0); }
  public static void delete_KN_PrivStatusInfo(long a0) { release(a0); }
  public static void delete_KN_PushNotificationMessage(long a0) { release(a0); }
  public static void delete_KN_REQ_ODL_T(long a0) { release(a0); }
  public static void delete_KN_Regroup_FetchedRegroupInfo(long a0) { release(a0); }
  public static void delete_KN_Regroup_ListFetchInfo(long a0) { release(a0); }
  public static void delete_KN_Regroup_RequestInfo(long a0) { release(a0); }
  public static void delete_KN_Regroup_ResponseInfo(long a0) { release(a0); }
  public static void delete_KN_Regroup_Response_Info_Array(long a0) { release(a0); }
  public static void delete_KN_RemoteOperationPerms(long a0) { release(a0); }
  public static void delete_KN_RingingInfo(long a0) { release(a0); }
  public static void delete_KN_SDS_Config_Info(long a0) { release(a0); }
  public static void delete_KN_SDS_One_To_One_Config_Info(long a0) { release(a0); }
  public static void delete_KN_SELF_ALIAS_INFO(long a0) { release(a0); }
  public static void delete_KN_SM_CONFIG_INFO(long a0) { release(a0); }
  public static void delete_KN_SM_INFO(long a0) { release(a0); }
  public static void delete_KN_SM_TEXT(long a0) { release(a0); }
  public static void delete_KN_SettingInfo(long a0) { release(a0); }
  public static void delete_KN_SettingInfo_Array(long a0) { release(a0); }
  public static void delete_KN_SimNwkCarrierInfoArray(long a0) { release(a0); }
  public static void delete_KN_SimNwkCarrier_Info(long a0) { release(a0); }
  public static void delete_KN_SimNwkCarrier_Info_List(long a0) { release(a0); }
  public static void delete_KN_StatusMessageIDs(long a0) { release(a0); }
  public static void delete_KN_StatusMessageInfo(long a0) { release(a0); }
  public static void delete_KN_StatusMessageText(long a0) { release(a0); }
  public static void delete_KN_StatusMessageValue(long a0) { release(a0); }
  public static void delete_KN_StatusMessageValue_Array(long a0) { release(a0); }
  public static void delete_KN_SubscriberConfigInfo(long a0) { release(a0); }
  public static void delete_KN_SubscriberInfo_Array(long a0) { release(a0); }
  public static void delete_KN_TGSC_Config_Info(long a0) { release(a0); }
  public static void delete_KN_TGSC_LIST_Change_Info(long a0) { release(a0); }
  public static void delete_KN_TGSc_Group_Info(long a0) { release(a0); }
  public static void delete_KN_TGSc_Group_Info_Array(long a0) { release(a0); }
  public static void delete_KN_TGSc_List_Info(long a0) { release(a0); }
  public static void delete_KN_TGSc_List_Info_Array(long a0) { release(a0); }
  public static void delete_KN_TalkGroups_Config_Info(long a0) { release(a0); }
  public static void delete_KN_TalkerInfo(long a0) { release(a0); }
  public static void delete_KN_TelemetryInfo(long a0) { release(a0); }
  public static void delete_KN_TelemetryInfo_Array(long a0) { release(a0); }
  public static void delete_KN_TelemetryInfo_encTelemetryData(long a0) { release(a0); }
  public static void delete_KN_TokenInfo(long a0) { release(a0); }
  public static void delete_KN_UploadLogDetails(long a0) { release(a0); }
  public static void delete_KN_UserCheckConfigInfo(long a0) { release(a0); }
  public static void delete_KN_UserCheckInfo(long a0) { release(a0); }
  public static void delete_KN_UserProfile(long a0) { release(a0); }
  public static void delete_KN_UserProfileList(long a0) { release(a0); }
  public static void delete_KN_UserProfile_Array(long a0) { release(a0); }
  public static void delete_KN_VideoSource(long a0) { release(a0); }
  public static void delete_KN_VideoSourceList(long a0) { release(a0); }
  public static void delete_KN_VideoSource_Array(long a0) { release(a0); }
  public static void delete_KN_VideoTalkerInfo(long a0) { release(a0); }
  public static void delete_UpgradeStatusInfo(long a0) { release(a0); }
  public static void delete_VendorCallback(long a0) { release(a0); }
  public static void delete_WindowHandle(long a0) { release(a0); }
  public static void delete_cqiInfo(long a0) { release(a0); }
  public static void delete_cqiInfo_Array(long a0) { release(a0); }
  public static void delete_floatp(long a0) { release(a0); }
  public static void delete_int_Array(long a0) { release(a0); }
  public static void delete_intp(long a0) { release(a0); }
  public static void delete_kap_bt_accessory_info(long a0) { release(a0); }
  public static void delete_kap_bt_call_setup_param_info(long a0) { release(a0); }
  public static void delete_kap_bt_change_ScanMode_param_info(long a0) { release(a0); }
  public static void delete_kap_bt_change_sel_TG_param_info(long a0) { release(a0); }
  public static void delete_kap_bt_ipa_param_info(long a0) { release(a0); }
  public static void delete_kap_bt_message_param_info(long a0) { release(a0); }
  public static void delete_kap_bt_mult_func_param_info(long a0) { release(a0); }
  public static void delete_kap_bt_osm_count_param_info(long a0) { release(a0); }
  public static void delete_kap_bt_osm_list_param_info(long a0) { release(a0); }
  public static void delete_kap_bt_osm_list_query_param_info(long a0) { release(a0); }
  public static void delete_kap_bt_osm_param_info(long a0) { release(a0); }
  public static void delete_kap_bt_osm_send_param_info(long a0) { release(a0); }
  public static void delete_kap_bt_param_info(long a0) { release(a0); }
  public static void delete_kap_bt_param_info_value(long a0) { release(a0); }
  public static void delete_kap_bt_ptt_call_status_info(long a0) { release(a0); }
  public static void delete_kap_bt_ptt_request_param_info(long a0) { release(a0); }
  public static void delete_kap_bt_request_failure_info(long a0) { release(a0); }
  public static void delete_kap_bt_selectedTG_param_info(long a0) { release(a0); }
  public static void delete_kn_plt_app_config_info(long a0) { release(a0); }
  public static void delete_kn_plt_audio_device_interface(long a0) { release(a0); }
  public static void delete_kn_plt_audio_resource_info(long a0) { release(a0); }
  public static void delete_kn_plt_kap_bt_interface(long a0) { release(a0); }
  public static void delete_kn_plt_platform_interface(long a0) { release(a0); }
  public static void delete_kn_plt_vendor_hook_funcs(long a0) { release(a0); }
  public static void delete_kn_vendor_alarm_interface(long a0) { release(a0); }
  public static void delete_string_Array(long a0) { release(a0); }
  public static void delete_stringp(long a0) { release(a0); }
  public static void delete_unsigned_intp(long a0) { release(a0); }
  public static void delete_unsigned_shortp(long a0) { release(a0); }
  public static void delete_unsignedint_Array(long a0) { release(a0); }
  public static void floatp_assign(long a0, floatp a1, float a2) { setCell(a0, a2); }
  public static long floatp_cast(long a0, floatp a1) { return a0; }
  public static long floatp_frompointer(long a0) { return a0; }
  public static float floatp_value(long a0, floatp a1) { return cellFloat(a0); }
  public static void free(long a0) { release(a0); }
  public static int get_enum_KN_AUTOLOGIN_STATE(long a0) { return cellInt(a0); }
  public static int get_enum_KN_AVAILABILITY_STATUS(long a0) { return cellInt(a0); }
  public static int get_enum_KN_BEARER_TYPE(long a0) { return cellInt(a0); }
  public static int get_enum_KN_CALL_OPR_PERMISSION(long a0) { return cellInt(a0); }
  public static int get_enum_KN_CALL_PERMISSION_TYPE(long a0) { return cellInt(a0); }
  public static int get_enum_KN_CAMPING_STATE(long a0) { return cellInt(a0); }
  public static int get_enum_KN_CARRIER_TYPE(long a0) { return cellInt(a0); }
  public static int get_enum_KN_CLIENT_MODE_UPDATE(long a0) { return cellInt(a0); }
  public static int get_enum_KN_CLIENT_TYPE(long a0) { return cellInt(a0); }
  public static int get_enum_KN_DEV_ACT_STATE(long a0) { return cellInt(a0); }
  public static int get_enum_KN_DEV_LOGIN_TYPE(long a0) { return cellInt(a0); }
  public static int get_enum_KN_EMERGENCY_KEY_STATUS(long a0) { return cellInt(a0); }
  public static int get_enum_KN_EMERGENCY_UPDATE_REASON(long a0) { return cellInt(a0); }
  public static int get_enum_KN_ERROR(long a0) { return cellInt(a0); }
  public static int get_enum_KN_FD_SESSION_DISPOSITION_NOTIFICATION(long a0) { return cellInt(a0); }
  public static int get_enum_KN_GRP_STATUS(long a0) { return cellInt(a0); }
  public static int get_enum_KN_INCALL_PERMISSION(long a0) { return cellInt(a0); }
  public static int get_enum_KN_MCVDEO_TX_ORIENTATION(long a0) { return cellInt(a0); }
  public static int get_enum_KN_PNS_TYPE(long a0) { return cellInt(a0); }
  public static int get_enum_KN_PRESENCE_STATUS(long a0) { return cellInt(a0); }
  public static int get_enum_KN_REGROUP_TYPE(long a0) { return cellInt(a0); }
  public static int get_enum_KN_STATUSMESSAGE_PARTICIPANT_TYPE(long a0) { return cellInt(a0); }
  public static int get_enum_KN_STATUSMESSAGE_TYPE(long a0) { return cellInt(a0); }
  public static int get_enum_KN_STATUS_MESSAGE_ALERT_TYPE(long a0) { return cellInt(a0); }
  public static int get_enum_KN_SUBSCRIPTION_STATUS(long a0) { return cellInt(a0); }
  public static int get_enum_KN_SUBSCRIPTION_TYPE(long a0) { return cellInt(a0); }
  public static int get_enum_KN_SUPPL_SERVICE_STATE(long a0) { return cellInt(a0); }
  public static int get_enum_kap_bt_accessory_type_enum(long a0) { return cellInt(a0); }
  public static int get_enum_kap_bt_call_category_enum(long a0) { return cellInt(a0); }
  public static long int_Array_cast(long a0, int_Array a1) { return a0; }
  public static long int_Array_frompointer(long a0) { return a0; }
  public static int int_Array_getitem(long a0, int_Array a1, int a2) { return slotInt(a0, a2); }
  public static void int_Array_setitem(long a0, int_Array a1, int a2, int a3) { setSlot(a0, a2, a3); }
  public static void intp_assign(long a0, intp a1, int a2) { setCell(a0, a2); }
  public static long intp_cast(long a0, intp a1) { return a0; }
  public static long intp_frompointer(long a0) { return a0; }
  public static int intp_value(long a0, intp a1) { return cellInt(a0); }
  public static String kap_bt_accessory_info_chModelName_get(long a0, kap_bt_accessory_info a1) { return getString(a0, "chModelName"); }
  public static int kap_bt_accessory_info_eAccType_get(long a0, kap_bt_accessory_info a1) { return getInt(a0, "eAccType"); }
  public static int kap_bt_accessory_info_isBtScoCapable_get(long a0, kap_bt_accessory_info a1) { return getInt(a0, "isBtScoCapable"); }
  public static int kap_bt_accessory_info_isMultifuncCapable_get(long a0, kap_bt_accessory_info a1) { return getInt(a0, "isMultifuncCapable"); }
  public static int kap_bt_call_setup_param_info_eCallType_get(long a0, kap_bt_call_setup_param_info a1) { return getInt(a0, "eCallType"); }
  public static int kap_bt_call_setup_param_info_eCallcategory_get(long a0, kap_bt_call_setup_param_info a1) { return getInt(a0, "eCallcategory"); }
  public static long kap_bt_call_setup_param_info_paramInfo_get(long a0, kap_bt_call_setup_param_info a1) { return getStruct(a0, "paramInfo"); }
  public static int kap_bt_change_ScanMode_param_info_eScanMode_get(long a0, kap_bt_change_ScanMode_param_info a1) { return getInt(a0, "eScanMode"); }
  public static int kap_bt_change_sel_TG_param_info_eValueType_get(long a0, kap_bt_change_sel_TG_param_info a1) { return getInt(a0, "eValueType"); }
  public static int kap_bt_change_sel_TG_param_info_iChannelId_get(long a0, kap_bt_change_sel_TG_param_info a1) { return getInt(a0, "iChannelId"); }
  public static int kap_bt_change_sel_TG_param_info_iZoneId_get(long a0, kap_bt_change_sel_TG_param_info a1) { return getInt(a0, "iZoneId"); }
  public static String kap_bt_change_sel_TG_param_info_pGroupUri_get(long a0, kap_bt_change_sel_TG_param_info a1) { return getString(a0, "pGroupUri"); }
  public static long kap_bt_ipa_param_info_paramInfo_get(long a0, kap_bt_ipa_param_info a1) { return getStruct(a0, "paramInfo"); }
  public static int kap_bt_message_param_info_eCallType_get(long a0, kap_bt_message_param_info a1) { return getInt(a0, "eCallType"); }
  public static void kap_bt_message_param_info_eCallType_set(long a0, kap_bt_message_param_info a1, int a2) { set(a0, "eCallType", a2); }
  public static String kap_bt_message_param_info_pTextMsg_get(long a0, kap_bt_message_param_info a1) { return getString(a0, "pTextMsg"); }
  public static void kap_bt_message_param_info_pTextMsg_set(long a0, kap_bt_message_param_info a1, String a2) { set(a0, "pTextMsg", a2); }
  public static long kap_bt_message_param_info_paramInfo_get(long a0, kap_bt_message_param_info a1) { return getStruct(a0, "paramInfo"); }
  public static void kap_bt_message_param_info_paramInfo_set(long a0, kap_bt_message_param_info a1, long a2, kap_bt_param_info a3) { setStruct(a0, "paramInfo", a2); }
  public static int kap_bt_mult_func_param_info_uEntry_get(long a0, kap_bt_mult_func_param_info a1) { return getInt(a0, "uEntry"); }
  public static void kap_bt_osm_count_param_info_count_set(long a0, kap_bt_osm_count_param_info a1, long a2) { set(a0, "count", a2); }
  public static void kap_bt_osm_count_param_info_pGroupName_set(long a0, kap_bt_osm_count_param_info a1, String a2) { set(a0, "pGroupName", a2); }
  public static void kap_bt_osm_count_param_info_paramInfo_set(long a0, kap_bt_osm_count_param_info a1, long a2, kap_bt_param_info a3) { setStruct(a0, "paramInfo", a2); }
  public static void kap_bt_osm_list_param_info_pGroupName_set(long a0, kap_bt_osm_list_param_info a1, String a2) { set(a0, "pGroupName", a2); }
  public static void kap_bt_osm_list_param_info_pLongDescTxt_set(long a0, kap_bt_osm_list_param_info a1, String a2) { set(a0, "pLongDescTxt", a2); }
  public static void kap_bt_osm_list_param_info_pShortDescTxt_set(long a0, kap_bt_osm_list_param_info a1, String a2) { set(a0, "pShortDescTxt", a2); }
  public static void kap_bt_osm_list_param_info_pStatusCode_set(long a0, kap_bt_osm_list_param_info a1, String a2) { set(a0, "pStatusCode", a2); }
  public static void kap_bt_osm_list_param_info_paramInfo_set(long a0, kap_bt_osm_list_param_info a1, long a2, kap_bt_param_info a3) { setStruct(a0, "paramInfo", a2); }
  public static void kap_bt_osm_list_param_info_statusMsgType_set(long a0, kap_bt_osm_list_param_info a1, int a2) { set(a0, "statusMsgType", a2); }
  public static long kap_bt_osm_list_query_param_info_paramInfo_get(long a0, kap_bt_osm_list_query_param_info a1) { return getStruct(a0, "paramInfo"); }
  public static String kap_bt_osm_param_info_pOsmIndex_get(long a0, kap_bt_osm_param_info a1) { return getString(a0, "pOsmIndex"); }
  public static String kap_bt_osm_send_param_info_pLongDescTxt_get(long a0, kap_bt_osm_send_param_info a1) { return getString(a0, "pLongDescTxt"); }
  public static String kap_bt_osm_send_param_info_pShortDescTxt_get(long a0, kap_bt_osm_send_param_info a1) { return getString(a0, "pShortDescTxt"); }
  public static long kap_bt_osm_send_param_info_paramInfo_get(long a0, kap_bt_osm_send_param_info a1) { return getStruct(a0, "paramInfo"); }
  public static int kap_bt_osm_send_param_info_statusCode_get(long a0, kap_bt_osm_send_param_info a1) { return getInt(a0, "statusCode"); }
  public static int kap_bt_param_info_eValueType_get(long a0, kap_bt_param_info a1) { return getInt(a0, "eValueType"); }
  public static void kap_bt_param_info_eValueType_set(long a0, kap_bt_param_info a1, int a2) { set(a0, "eValueType", a2); }
  public static long kap_bt_param_info_value_get(long a0, kap_bt_param_info a1) { return getStruct(a0, "value"); }
  public static String kap_bt_param_info_value_pContactIndex_get(long a0, kap_bt_param_info_value a1) { return getString(a0, "pContactIndex"); }
  public static String kap_bt_param_info_value_pContactURI_get(long a0, kap_bt_param_info_value a1) { return getString(a0, "pContactURI"); }
  public static void kap_bt_param_info_value_pContactURI_set(long a0, kap_bt_param_info_value a1, String a2) { set(a0, "pContactURI", a2); }
  public static void kap_bt_param_info_value_set(long a0, kap_bt_param_info a1, long a2, kap_bt_param_info_value a3) { setStruct(a0, "value", a2); }
  public static int kap_bt_ptt_call_status_info_eCallCategory_get(long a0, kap_bt_ptt_call_status_info a1) { return getInt(a0, "eCallCategory"); }
  public static void kap_bt_ptt_call_status_info_eCallCategory_set(long a0, kap_bt_ptt_call_status_info a1, int a2) { set(a0, "eCallCategory", a2); }
  public static int kap_bt_ptt_call_status_info_eCallSubType_get(long a0, kap_bt_ptt_call_status_info a1) { return getInt(a0, "eCallSubType"); }
  public static void kap_bt_ptt_call_status_info_eCallSubType_set(long a0, kap_bt_ptt_call_status_info a1, int a2) { set(a0, "eCallSubType", a2); }
  public static int kap_bt_ptt_call_status_info_eCallType_get(long a0, kap_bt_ptt_call_status_info a1) { return getInt(a0, "eCallType"); }
  public static void kap_bt_ptt_call_status_info_eCallType_set(long a0, kap_bt_ptt_call_status_info a1, int a2) { set(a0, "eCallType", a2); }
  public static int kap_bt_ptt_call_status_info_eFloorStatus_get(long a0, kap_bt_ptt_call_status_info a1) { return getInt(a0, "eFloorStatus"); }
  public static void kap_bt_ptt_call_status_info_eFloorStatus_set(long a0, kap_bt_ptt_call_status_info a1, int a2) { set(a0, "eFloorStatus", a2); }
  public static String kap_bt_ptt_call_status_info_pContactURI_get(long a0, kap_bt_ptt_call_status_info a1) { return getString(a0, "pContactURI"); }
  public static void kap_bt_ptt_call_status_info_pContactURI_set(long a0, kap_bt_ptt_call_status_info a1, String a2) { set(a0, "pContactURI", a2); }
  public static int kap_bt_ptt_request_param_info_ePttRequestType_get(long a0, kap_bt_ptt_request_param_info a1) { return getInt(a0, "ePttRequestType"); }
  public static void kap_bt_ptt_request_param_info_ePttRequestType_set(long a0, kap_bt_ptt_request_param_info a1, int a2) { set(a0, "ePttRequestType", a2); }
  public static String kap_bt_ptt_request_param_info_pEmailId_get(long a0, kap_bt_ptt_request_param_info a1) { return getString(a0, "pEmailId"); }
  public static void kap_bt_ptt_request_param_info_pEmailId_set(long a0, kap_bt_ptt_request_param_info a1, String a2) { set(a0, "pEmailId", a2); }
  public static String kap_bt_ptt_request_param_info_pEngMenuCode_get(long a0, kap_bt_ptt_request_param_info a1) { return getString(a0, "pEngMenuCode"); }
  public static void kap_bt_ptt_request_param_info_pEngMenuCode_set(long a0, kap_bt_ptt_request_param_info a1, String a2) { set(a0, "pEngMenuCode", a2); }
  public static int kap_bt_request_failure_info_eReasonForFailure_get(long a0, kap_bt_request_failure_info a1) { return getInt(a0, "eReasonForFailure"); }
  public static void kap_bt_request_failure_info_eReasonForFailure_set(long a0, kap_bt_request_failure_info a1, int a2) { set(a0, "eReasonForFailure", a2); }
  public static int kap_bt_request_failure_info_eRequestReplyTo_get(long a0, kap_bt_request_failure_info a1) { return getInt(a0, "eRequestReplyTo"); }
  public static void kap_bt_request_failure_info_eRequestReplyTo_set(long a0, kap_bt_request_failure_info a1, int a2) { set(a0, "eRequestReplyTo", a2); }
  public static String kap_bt_selectedTG_param_info_pGroupName_get(long a0, kap_bt_selectedTG_param_info a1) { return getString(a0, "pGroupName"); }
  public static void kap_bt_selectedTG_param_info_pGroupName_set(long a0, kap_bt_selectedTG_param_info a1, String a2) { set(a0, "pGroupName", a2); }
  public static long kap_bt_selectedTG_param_info_paramInfo_get(long a0, kap_bt_selectedTG_param_info a1) { return getStruct(a0, "paramInfo"); }
  public static void kap_bt_selectedTG_param_info_paramInfo_set(long a0, kap_bt_selectedTG_param_info a1, long a2, kap_bt_param_info a3) { setStruct(a0, "paramInfo", a2); }
  public static long kn_plt_app_config_info_dbFilesDirPath_get(long a0, kn_plt_app_config_info a1) { return getLong(a0, "dbFilesDirPath"); }
  public static void kn_plt_app_config_info_dbFilesDirPath_set(long a0, kn_plt_app_config_info a1, long a2) { set(a0, "dbFilesDirPath", a2); }
  public static long kn_plt_app_config_info_defaultConfigFileDirPath_get(long a0, kn_plt_app_config_info a1) { return getLong(a0, "defaultConfigFileDirPath"); }
  public static void kn_plt_app_config_info_defaultConfigFileDirPath_set(long a0, kn_plt_app_config_info a1, long a2) { set(a0, "defaultConfigFileDirPath", a2); }
  public static long kn_plt_app_config_info_logFilesDirPath_get(long a0, kn_plt_app_config_info a1) { return getLong(a0, "logFilesDirPath"); }
  public static void kn_plt_app_config_info_logFilesDirPath_set(long a0, kn_plt_app_config_info a1, long a2) { set(a0, "logFilesDirPath", a2); }
  public static long kn_plt_app_config_info_securityCertFilesDirPath_get(long a0, kn_plt_app_config_info a1) { return getLong(a0, "securityCertFilesDirPath"); }
  public static void kn_plt_app_config_info_securityCertFilesDirPath_set(long a0, kn_plt_app_config_info a1, long a2) { set(a0, "securityCertFilesDirPath", a2); }
  public static long kn_plt_app_config_info_toneFilesDirPath_get(long a0, kn_plt_app_config_info a1) { return getLong(a0, "toneFilesDirPath"); }
  public static void kn_plt_app_config_info_toneFilesDirPath_set(long a0, kn_plt_app_config_info a1, long a2) { set(a0, "toneFilesDirPath", a2); }
  public static long kn_plt_audio_device_interface_close_get(long a0, kn_plt_audio_device_interface a1) { return getLong(a0, "close"); }
  public static void kn_plt_audio_device_interface_close_set(long a0, kn_plt_audio_device_interface a1, long a2) { set(a0, "close", a2); }
  public static long kn_plt_audio_device_interface_init_get(long a0, kn_plt_audio_device_interface a1) { return getLong(a0, "init"); }
  public static void kn_plt_audio_device_interface_init_set(long a0, kn_plt_audio_device_interface a1, long a2) { set(a0, "init", a2); }
  public static long kn_plt_audio_device_interface_open_get(long a0, kn_plt_audio_device_interface a1) { return getLong(a0, "open"); }
  public static void kn_plt_audio_device_interface_open_set(long a0, kn_plt_audio_device_interface a1, long a2) { set(a0, "open", a2); }
  public static long kn_plt_audio_device_interface_shutdown_get(long a0, kn_plt_audio_device_interface a1) { return getLong(a0, "shutdown"); }
  public static void kn_plt_audio_device_interface_shutdown_set(long a0, kn_plt_audio_device_interface a1, long a2) { set(a0, "shutdown", a2); }
  public static long kn_plt_audio_device_interface_start_get(long a0, kn_plt_audio_device_interface a1) { return getLong(a0, "start"); }
  public static void kn_plt_audio_device_interface_start_set(long a0, kn_plt_audio_device_interface a1, long a2) { set(a0, "start", a2); }
  public static long kn_plt_audio_device_interface_stop_get(long a0, kn_plt_audio_device_interface a1) { return getLong(a0, "stop"); }
  public static void kn_plt_audio_device_interface_stop_set(long a0, kn_plt_audio_device_interface a1, long a2) { set(a0, "stop", a2); }
  public static int kn_plt_audio_resource_info_eAudioResourceMICInfo_get(long a0, kn_plt_audio_resource_info a1) { return getInt(a0, "eAudioResourceMICInfo"); }
  public static void kn_plt_audio_resource_info_eAudioResourceMICInfo_set(long a0, kn_plt_audio_resource_info a1, int a2) { set(a0, "eAudioResourceMICInfo", a2); }
  public static int kn_plt_audio_resource_info_eAudioResourceSpeakerInfo_get(long a0, kn_plt_audio_resource_info a1) { return getInt(a0, "eAudioResourceSpeakerInfo"); }
  public static void kn_plt_audio_resource_info_eAudioResourceSpeakerInfo_set(long a0, kn_plt_audio_resource_info a1, int a2) { set(a0, "eAudioResourceSpeakerInfo", a2); }
  public static long new_Callback() { return alloc(); }
  public static long new_ClientLCMSInfo() { return alloc(); }
  public static long new_DenyStatusInfo() { return alloc(); }
  public static long new_KN_4RE_TelemetryInfo() { return alloc(); }
  public static long new_KN_ABDG_Config_Info() { return alloc(); }
  public static long new_KN_AUTOLOGIN_STATE() { return alloc(); }
  public static long new_KN_AVAILABILITY_STATUS() { return alloc(); }
  public static long new_KN_AstroConvtlHistInfo() { return alloc(); }
  public static long new_KN_AuthorizedUserList() { return alloc(); }
  public static long new_KN_BEARER_TYPE() { return alloc(); }
  public static long new_KN_BWC_TelemetryInfo() { return alloc(); }
  public static long new_KN_CALL_HISTORY_DATA() { return alloc(); }
  public static long new_KN_CALL_OPR_PERMISSION() { return alloc(); }
  public static long new_KN_CALL_PERMISSION_TYPE() { return alloc(); }
  public static long new_KN_CAMPING_STATE() { return alloc(); }
  public static long new_KN_CARRIER_TYPE() { return alloc(); }
  public static long new_KN_CBL_Config_Info() { return alloc(); }
  public static long new_KN_CB_Bucket_Info() { return alloc(); }
  public static long new_KN_CLIENT_MODE_UPDATE() { return alloc(); }
  public static long new_KN_CLIENT_TYPE() { return alloc(); }
  public static long new_KN_CQIReqInfo() { return alloc(); }
  public static long new_KN_CQIResInfo() { return alloc(); }
  public static long new_KN_CQI_CONFIG_DISPLAY_INFO() { return alloc(); }
  public static long new_KN_CallAlertInfo() { return alloc(); }
  public static long new_KN_CallAlertInfo_u() { return alloc(); }
  public static long new_KN_CallAlert_GroupInfo() { return alloc(); }
  public static long new_KN_CallAlert_ParticipantInfo() { return alloc(); }
  public static long new_KN_CallDetail() { return alloc(); }
  public static long new_KN_CallHistCallParticipants() { return alloc(); }
  public static long new_KN_CallHistCallParticipants_u() { return alloc(); }
  public static long new_KN_CallHistRec() { return alloc(); }
  public static long new_KN_CallHistRecDetails() { return alloc(); }
  public static long new_KN_CallHistRecDetailsNew_Array(int a0) { return allocArray(a0); }
  public static long new_KN_CallHistRecNew_Array(int a0) { return allocArray(a0); }
  public static long new_KN_CallInfo() { return alloc(); }
  public static long new_KN_CallPermissionInfo() { return alloc(); }
  public static long new_KN_CallSupplInfo() { return alloc(); }
  public static long new_KN_CampGroupInfo() { return alloc(); }
  public static long new_KN_CampInfo() { return alloc(); }
  public static long new_KN_ChangeInfo() { return alloc(); }
  public static long new_KN_ChangeInfoList() { return alloc(); }
  public static long new_KN_Channel_Group_Info() { return alloc(); }
  public static long new_KN_Channel_Group_Info_Array(int a0) { return allocArray(a0); }
  public static long new_KN_ClientConfigInfo() { return alloc(); }
  public static long new_KN_ClientSpcDocUpdateInfo() { return alloc(); }
  public static long new_KN_ClientSpcDocUserInfo() { return alloc(); }
  public static long new_KN_ClientSpcDocfetchInfo() { return alloc(); }
  public static long new_KN_ConfParticipantInfo() { return alloc(); }
  public static long new_KN_ConfParticipantInfo_Array(int a0) { return allocArray(a0); }
  public static long new_KN_ConfParticipantsReq() { return alloc(); }
  public static long new_KN_ConfParticipantsResp() { return alloc(); }
  public static long new_KN_DEV_ACT_STATE() { return alloc(); }
  public static long new_KN_DEV_LOGIN_TYPE() { return alloc(); }
  public static long new_KN_DataMessageDispositionInfo() { return alloc(); }
  public static long new_KN_DataMessageInfo() { return alloc(); }
  public static long new_KN_DataMessagePayload() { return alloc(); }
  public static long new_KN_DataMessagePayloadContents() { return alloc(); }
  public static long new_KN_DataMessagePayloadPtr_Array(int a0) { return allocArray(a0); }
  public static long new_KN_DataMessageSessionInfo() { return alloc(); }
  public static long new_KN_Delivery_Report() { return alloc(); }
  public static long new_KN_DeviceAdditionalCapability() { return alloc(); }
  public static long new_KN_DeviceCapability() { return alloc(); }
  public static long new_KN_DeviceCapability_Array(int a0) { return allocArray(a0); }
  public static long new_KN_DeviceIdentityDetails() { return alloc(); }
  public static long new_KN_DevicePresenceAndCapability() { return alloc(); }
  public static long new_KN_DevicePresenceAndCapabilityList() { return alloc(); }
  public static long new_KN_DeviceStatusInfo() { return alloc(); }
  public static long new_KN_DeviceTelemetryDetailList() { return alloc(); }
  public static long new_KN_DeviceTelemetryDetails() { return alloc(); }
  public static long new_KN_Document() { return alloc(); }
  public static long new_KN_DocumentCursor() { return alloc(); }
  public static long new_KN_DocumentList() { return alloc(); }
  public static long new_KN_DocumentNew_Array(int a0) { return allocArray(a0); }
  public static long new_KN_EMERGENCY_KEY_STATUS() { return alloc(); }
  public static long new_KN_EMERGENCY_UPDATE_REASON() { return alloc(); }
  public static long new_KN_ERROR() { return alloc(); }
  public static long new_KN_EmergencyAlertInfo() { return alloc(); }
  public static long new_KN_EmergencyConfigInfo() { return alloc(); }
  public static long new_KN_EmergencyDestinationNode() { return alloc(); }
  public static long new_KN_EmergencyDestinationNode_Array(int a0) { return allocArray(a0); }
  public static long new_KN_EmergencyRejoinInfo() { return alloc(); }
  public static long new_KN_EngineBuildInfo() { return alloc(); }
  public static long new_KN_ExtApplicationID() { return alloc(); }
  public static long new_KN_FD_Config_Info() { return alloc(); }
  public static long new_KN_FD_SESSION_DISPOSITION_NOTIFICATION() { return alloc(); }
  public static long new_KN_FavoriteEntry() { return alloc(); }
  public static long new_KN_FavoriteEntry_Array(int a0) { return allocArray(a0); }
  public static long new_KN_Fence_ConfigInfo() { return alloc(); }
  public static long new_KN_Fence_ConfigInfo_Array(int a0) { return allocArray(a0); }
  public static long new_KN_Fence_Info() { return alloc(); }
  public static long new_KN_Fence_Info_Array(int a0) { return allocArray(a0); }
  public static long new_KN_Fence_Intrvl_Conf() { return alloc(); }
  public static long new_KN_Fence_Location_Config() { return alloc(); }
  public static long new_KN_Fence_Rec_Info() { return alloc(); }
  public static long new_KN_Fence_Sub_Config_Info() { return alloc(); }
  public static long new_KN_FetchCriteria() { return alloc(); }
  public static long new_KN_FileMetadataInfo() { return alloc(); }
  public static long new_KN_FrequencyInfo() { return alloc(); }
  public static long new_KN_FrequencyInfoPtr_Struct_Array(int a0) { return allocStructArray(a0); }
  public static long new_KN_FrequencyInfo_Array(int a0) { return allocArray(a0); }
  public static long new_KN_GPS_Info() { return alloc(); }
  public static long new_KN_GRP_STATUS() { return alloc(); }
  public static long new_KN_GenericArgStructure() { return alloc(); }
  public static long new_KN_GenericArgStructure_Array(int a0) { return allocArray(a0); }
  public static long new_KN_GenericEventInfo() { return alloc(); }
  public static long new_KN_GenericString() { return alloc(); }
  public static long new_KN_GenericString_Array(int a0) { return allocArray(a0); }
  public static long new_KN_Generic_JSON() { return alloc(); }
  public static long new_KN_GroupAstroConvtlChangeInfo() { return alloc(); }
  public static long new_KN_GroupAstroConvtlDeltaInfo() { return alloc(); }
  public static long new_KN_GroupAstroConvtlDeltaListInfo() { return alloc(); }
  public static long new_KN_GroupDataFromServer() { return alloc(); }
  public static long new_KN_GroupDeltaInfo() { return alloc(); }
  public static long new_KN_GroupFreqChangeInfo() { return alloc(); }
  public static long new_KN_GroupInfo() { return alloc(); }
  public static long new_KN_GroupInfo_Array(int a0) { return allocArray(a0); }
  public static long new_KN_Group_AstroConvtlInfo() { return alloc(); }
  public static long new_KN_INCALL_PERMISSION() { return alloc(); }
  public static long new_KN_IP_PREF_INFO() { return alloc(); }
  public static long new_KN_InboxThreadInfo() { return alloc(); }
  public static long new_KN_LOC_SUB_T() { return alloc(); }
  public static long new_KN_LocationInfo() { return alloc(); }
  public static long new_KN_Location_ConfigInfo() { return alloc(); }
  public static long new_KN_Location_ConfigParams() { return alloc(); }
  public static long new_KN_Location_Info() { return alloc(); }
  public static long new_KN_Location_Info_Array(int a0) { return allocArray(a0); }
  public static long new_KN_LogUpload_Info() { return alloc(); }
  public static long new_KN_LogUpload_InfoNew_Array(int a0) { return allocArray(a0); }
  public static long new_KN_LogUpload_Info_List() { return alloc(); }
  public static long new_KN_LogUpload_Req_Details() { return alloc(); }
  public static long new_KN_MCC_MNC_Info() { return alloc(); }
  public static long new_KN_MCDAttachmentFetchRequest() { return alloc(); }
  public static long new_KN_MCDAttachmentFetchRequestNew_Array(int a0) { return allocArray(a0); }
  public static long new_KN_MCDAttachmentId() { return alloc(); }
  public static long new_KN_MCVDEO_TX_ORIENTATION() { return alloc(); }
  public static long new_KN_MCVideoCallStatusChangeInfo() { return alloc(); }
  public static long new_KN_MCVideoIncomingCallInfo() { return alloc(); }
  public static long new_KN_MIAttachmentInfo() { return alloc(); }
  public static long new_KN_MIAttachmentInfoNew_Array(int a0) { return allocArray(a0); }
  public static long new_KN_MIFileInfo() { return alloc(); }
  public static long new_KN_MIMessageSessionInfo() { return alloc(); }
  public static long new_KN_MIString() { return alloc(); }
  public static long new_KN_MISyncInput() { return alloc(); }
  public static long new_KN_MI_Config_Info() { return alloc(); }
  public static long new_KN_MSync_And_PTX_Config_Info() { return alloc(); }
  public static long new_KN_MapStatsParams() { return alloc(); }
  public static long new_KN_Map_Provider_Info() { return alloc(); }
  public static long new_KN_Map_Provider_Info_Ex() { return alloc(); }
  public static long new_KN_MemberIdentity() { return alloc(); }
  public static long new_KN_MemberIdentity_Array(int a0) { return allocArray(a0); }
  public static long new_KN_MemberIdentity_Struct_Array(int a0) { return allocStructArray(a0); }
  public static long new_KN_MemberInfo() { return alloc(); }
  public static long new_KN_MemberInfo_Array(int a0) { return allocArray(a0); }
  public static long new_KN_MemberLocInfo() { return alloc(); }
  public static long new_KN_MemberLocInfo_Array(int a0) { return allocArray(a0); }
  public static long new_KN_MessageStoreProfileIndexList() { return alloc(); }
  public static long new_KN_NWK_INFO() { return alloc(); }
  public static long new_KN_NetworkInfo() { return alloc(); }
  public static long new_KN_New_Loc_Info() { return alloc(); }
  public static long new_KN_New_Loc_Info_Array(int a0) { return allocArray(a0); }
  public static long new_KN_Notify_Location() { return alloc(); }
  public static long new_KN_ON_FENCE_REQUEST_DATA() { return alloc(); }
  public static long new_KN_ObjSearchInput() { return alloc(); }
  public static long new_KN_ObjSearchInput_Array(int a0) { return allocArray(a0); }
  public static long new_KN_PDS_ConfigInfo() { return alloc(); }
  public static long new_KN_PDS_ResultInfo() { return alloc(); }
  public static long new_KN_PLT_ACCESS_TOK_INFO() { return alloc(); }
  public static long new_KN_PLT_IP_INFO() { return alloc(); }
  public static long new_KN_PNS_TYPE() { return alloc(); }
  public static long new_KN_POC_GRP_DATA_T() { return alloc(); }
  public static long new_KN_POC_GRP_DATA_T_data() { return alloc(); }
  public static long new_KN_PRESENCE_STATUS() { return alloc(); }
  public static long new_KN_PTXNotificationInfo() { return alloc(); }
  public static long new_KN_PTX_Config_Info() { return alloc(); }
  public static long new_KN_PTX_Intrvl_Conf() { return alloc(); }
  public static long new_KN_PagerMsgInfo() { return alloc(); }
  public static long new_KN_ParticipantInfo() { return alloc(); }
  public static long new_KN_PresentityInfo_Array(int a0) { return allocArray(a0); }
  public static long new_KN_Presentity_Info() { return alloc(); }
  public static long new_KN_Presentity_List() { return alloc(); }
  public static long new_KN_PrivStatusInfo() { return alloc(); }
  public static long new_KN_PushNotificationMessage() { return alloc(); }
  public static long new_KN_REGROUP_TYPE() { return alloc(); }
  public static long new_KN_REQ_ODL_T() { return alloc(); }
  public static long new_KN_Regroup_FetchedRegroupInfo() { return alloc(); }
  public static long new_KN_Regroup_ListFetchInfo() { return alloc(); }
  public static long new_KN_Regroup_RequestInfo() { return alloc(); }
  public static long new_KN_Regroup_ResponseInfo() { return alloc(); }
  public static long new_KN_Regroup_Response_Info_Array(int a0) { return allocArray(a0); }
  public static long new_KN_RemoteOperationPerms() { return alloc(); }
  public static long new_KN_RingingInfo() { return alloc(); }
  public static long new_KN_SDS_Config_Info() { return alloc(); }
  public static long new_KN_SDS_One_To_One_Config_Info() { return alloc(); }
  public static long new_KN_SELF_ALIAS_INFO() { return alloc(); }
  public static long new_KN_SM_CONFIG_INFO() { return alloc(); }
  public static long new_KN_SM_INFO() { return alloc(); }
  public static long new_KN_SM_TEXT() { return alloc(); }
  public static long new_KN_STATUSMESSAGE_PARTICIPANT_TYPE() { return alloc(); }
  public static long new_KN_STATUSMESSAGE_TYPE() { return alloc(); }
  public static long new_KN_STATUS_MESSAGE_ALERT_TYPE() { return alloc(); }
  public static long new_KN_SUBSCRIPTION_STATUS() { return alloc(); }
  public static long new_KN_SUBSCRIPTION_TYPE() { return alloc(); }
  public static long new_KN_SUPPL_SERVICE_STATE() { return alloc(); }
  public static long new_KN_SettingInfo() { return alloc(); }
  public static long new_KN_SettingInfo_Array(int a0) { return allocArray(a0); }
  public static long new_KN_SimNwkCarrierInfoArray(int a0) { return allocArray(a0); }
  public static long new_KN_SimNwkCarrier_Info() { return alloc(); }
  public static long new_KN_SimNwkCarrier_Info_List() { return alloc(); }
  public static long new_KN_StatusMessageIDs() { return alloc(); }
  public static long new_KN_StatusMessageInfo() { return alloc(); }
  public static long new_KN_StatusMessageText() { return alloc(); }
  public static long new_KN_StatusMessageValue() { return alloc(); }
  public static long new_KN_StatusMessageValue_Array(int a0) { return allocArray(a0); }
  public static long new_KN_SubscriberConfigInfo() { return alloc(); }
  public static long new_KN_SubscriberInfo_Array(int a0) { return allocArray(a0); }
  public static long new_KN_TGSC_Config_Info() { return alloc(); }
  public static long new_KN_TGSC_LIST_Change_Info() { return alloc(); }
  public static long new_KN_TGSc_Group_Info() { return alloc(); }
  public static long new_KN_TGSc_Group_Info_Array(int a0) { return allocArray(a0); }
  public static long new_KN_TGSc_List_Info() { return alloc(); }
  public static long new_KN_TGSc_List_Info_Array(int a0) { return allocArray(a0); }
  public static long new_KN_TalkGroups_Config_Info() { return alloc(); }
  public static long new_KN_TalkerInfo() { return alloc(); }
  public static long new_KN_TelemetryInfo() { return alloc(); }
  public static long new_KN_TelemetryInfo_Array(int a0) { return allocArray(a0); }
  public static long new_KN_TelemetryInfo_encTelemetryData() { return alloc(); }
  public static long new_KN_TokenInfo() { return alloc(); }
  public static long new_KN_UploadLogDetails() { return alloc(); }
  public static long new_KN_UserCheckConfigInfo() { return alloc(); }
  public static long new_KN_UserCheckInfo() { return alloc(); }
  public static long new_KN_UserProfile() { return alloc(); }
  public static long new_KN_UserProfileList() { return alloc(); }
  public static long new_KN_UserProfile_Array(int a0) { return allocArray(a0); }
  public static long new_KN_VideoSource() { return alloc(); }
  public static long new_KN_VideoSourceList() { return alloc(); }
  public static long new_KN_VideoSource_Array(int a0) { return allocArray(a0); }
  public static long new_KN_VideoTalkerInfo() { return alloc(); }
  public static long new_UpgradeStatusInfo() { return alloc(); }
  public static long new_VendorCallback() { return alloc(); }
  public static long new_WindowHandle() { return alloc(); }
  public static long new_cqiInfo() { return alloc(); }
  public static long new_cqiInfo_Array(int a0) { return allocArray(a0); }
  public static long new_floatp() { return alloc(); }
  public static long new_int_Array(int a0) { return allocArray(a0); }
  public static long new_intp() { return alloc(); }
  public static long new_kap_bt_accessory_info() { return alloc(); }
  public static long new_kap_bt_accessory_type_enum() { return alloc(); }
  public static long new_kap_bt_call_category_enum() { return alloc(); }
  public static long new_kap_bt_call_setup_param_info() { return alloc(); }
  public static long new_kap_bt_change_ScanMode_param_info() { return alloc(); }
  public static long new_kap_bt_change_sel_TG_param_info() { return alloc(); }
  public static long new_kap_bt_ipa_param_info() { return alloc(); }
  public static long new_kap_bt_message_param_info() { return alloc(); }
  public static long new_kap_bt_mult_func_param_info() { return alloc(); }
  public static long new_kap_bt_osm_count_param_info() { return alloc(); }
  public static long new_kap_bt_osm_list_param_info() { return alloc(); }
  public static long new_kap_bt_osm_list_query_param_info() { return alloc(); }
  public static long new_kap_bt_osm_param_info() { return alloc(); }
  public static long new_kap_bt_osm_send_param_info() { return alloc(); }
  public static long new_kap_bt_param_info() { return alloc(); }
  public static long new_kap_bt_param_info_value() { return alloc(); }
  public static long new_kap_bt_ptt_call_status_info() { return alloc(); }
  public static long new_kap_bt_ptt_request_param_info() { return alloc(); }
  public static long new_kap_bt_request_failure_info() { return alloc(); }
  public static long new_kap_bt_selectedTG_param_info() { return alloc(); }
  public static long new_kn_plt_app_config_info() { return alloc(); }
  public static long new_kn_plt_audio_device_interface() { return alloc(); }
  public static long new_kn_plt_audio_resource_info() { return alloc(); }
  public static long new_kn_plt_kap_bt_interface() { return alloc(); }
  public static long new_kn_plt_platform_interface() { return alloc(); }
  public static long new_kn_plt_vendor_hook_funcs() { return alloc(); }
  public static long new_kn_vendor_alarm_interface() { return alloc(); }
  public static long new_string_Array(int a0) { return allocArray(a0); }
  public static long new_stringp() { return alloc(); }
  public static long new_unsigned_intp() { return alloc(); }
  public static long new_unsigned_shortp() { return alloc(); }
  public static long new_unsignedint_Array(int a0) { return allocArray(a0); }
  public static long string_Array_cast(long a0, string_Array a1) { return a0; }
  public static long string_Array_frompointer(long a0) { return a0; }
  public static String string_Array_getitem(long a0, string_Array a1, int a2) { return slotString(a0, a2); }
  public static void string_Array_setitem(long a0, string_Array a1, int a2, String a3) { setSlot(a0, a2, a3); }
  public static void stringp_assign(long a0, stringp a1, String a2) { setCell(a0, a2); }
  public static long stringp_cast(long a0, stringp a1) { return a0; }
  public static long stringp_frompointer(long a0) { return a0; }
  public static String stringp_value(long a0, stringp a1) { return cellString(a0); }
  public static void unsigned_intp_assign(long a0, unsigned_intp a1, long a2) { setCell(a0, a2); }
  public static long unsigned_intp_cast(long a0, unsigned_intp a1) { return a0; }
  public static long unsigned_intp_frompointer(long a0) { return a0; }
  public static long unsigned_intp_value(long a0, unsigned_intp a1) { return cellLong(a0); }
  public static void unsigned_shortp_assign(long a0, unsigned_shortp a1, int a2) { setCell(a0, a2); }
  public static long unsigned_shortp_cast(long a0, unsigned_shortp a1) { return a0; }
  public static long unsigned_shortp_frompointer(long a0) { return a0; }
  public static int unsigned_shortp_value(long a0, unsigned_shortp a1) { return cellInt(a0); }
  public static long unsignedint_Array_cast(long a0, unsignedint_Array a1) { return a0; }
  public static long unsignedint_Array_frompointer(long a0) { return a0; }
  public static long unsignedint_Array_getitem(long a0, unsignedint_Array a1, int a2) { return slotLong(a0, a2); }
  public static void unsignedint_Array_setitem(long a0, unsignedint_Array a1, int a2, long a3) { setSlot(a0, a2, a3); }
}
