/*
 * Routes every overridden method of an asynchronous pooling connection manager through a map from
 * method names to Clojure functions. The map is held in one volatile field and is set or merged
 * through the IProxy methods. Each override looks up its own method name. If a function is found,
 * it is called with this instance followed by the call's arguments, boxed as needed. Otherwise the
 * superclass implementation runs. Because RT.get yields null for a null map, every method takes
 * the superclass path until a map is installed.
 */
package clj_http.conn_mgr.proxy$org.apache.http.impl.nio.conn;

import clj_http.conn_mgr.ReuseableAsyncConnectionManager;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.concurrent.FutureCallback;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.config.Registry;
import org.apache.http.conn.DnsResolver;
import org.apache.http.conn.SchemePortResolver;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.impl.nio.conn.PoolingNHttpClientConnectionManager;
import org.apache.http.nio.NHttpClientConnection;
import org.apache.http.nio.conn.NHttpConnectionFactory;
import org.apache.http.nio.pool.SocketAddressResolver;
import org.apache.http.nio.reactor.ConnectingIOReactor;
import org.apache.http.nio.reactor.IOEventDispatch;
import org.apache.http.pool.PoolStats;
import org.apache.http.protocol.HttpContext;

/**
 * Besides the connection-manager contract, it also implements the ReuseableAsyncConnectionManager
 * marker type, so callers can tell these managers apart from plain pooling managers.
 */
public class PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b extends PoolingNHttpClientConnectionManager implements IProxy,ReuseableAsyncConnectionManager {
  /**
   * Keys are method-name strings and values are IFn instances. The field is volatile, so a map
   * installed on one thread is seen by I/O reactor threads that call the overrides.
   */
  private volatile IPersistentMap __clojureFnMap;
  
  /**
   * Replaces the whole mapping; names absent from the new map fall back to the superclass again.
   */
  public void __initClojureFnMappings(IPersistentMap map) {
    this.__clojureFnMap = map;
  }
  
  /**
   * Merges the given map into the current one, with later entries replacing earlier ones for the
   * same name. The current map must be non-null, so the mappings must be initialized first or cons
   * throws NullPointerException.
   */
  public void __updateClojureFnMappings(IPersistentMap map) {
    this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(map);
  }
  
  /**
   * Returns the live persistent map; since it is immutable, callers cannot alter the instance's
   * behaviour through it.
   */
  public IPersistentMap __getClojureFnMappings() {
    return this.__clojureFnMap;
  }
  
  /**
   * The no-argument and timed shutdown overloads share the "shutdown" key. A single function must
   * therefore accept both (this) and (this, waitMs), or one of the two calls fails with an arity
   * error.
   */
  public void shutdown() throws IOException {
    Object fn = RT.get(this.__clojureFnMap, "shutdown");
    if (fn != null) {
      ((IFn)fn).invoke(this);
    } else {
      super.shutdown();
    } 
  }
  
  /**
   * The mapped function must return a Boolean: the cast fails for other types, and unboxing a nil
   * result throws NullPointerException.
   */
  public boolean isRouteComplete(NHttpClientConnection connection) {
    Object fn = RT.get(this.__clojureFnMap, "isRouteComplete");
    return (fn != null) ? ((Boolean)((IFn)fn).invoke(this, connection)).booleanValue() : super.isRouteComplete(connection);
  }
  
  public void setDefaultConnectionConfig(ConnectionConfig config) {
    Object fn = RT.get(this.__clojureFnMap, "setDefaultConnectionConfig");
    if (fn != null) {
      ((IFn)fn).invoke(this, config);
    } else {
      super.setDefaultConnectionConfig(config);
    } 
  }
  
  /**
   * idleTime reaches the function boxed as a Long via Numbers.num, while timeUnit is passed
   * unchanged.
   */
  public void closeIdleConnections(long idleTime, TimeUnit timeUnit) {
    Object fn = RT.get(this.__clojureFnMap, "closeIdleConnections");
    if (fn != null) {
      ((IFn)fn).invoke(this, Numbers.num(idleTime), timeUnit);
    } else {
      super.closeIdleConnections(idleTime, timeUnit);
    } 
  }
  
  public void setDefaultMaxPerRoute(int max) {
    Object fn = RT.get(this.__clojureFnMap, "setDefaultMaxPerRoute");
    if (fn != null) {
      ((IFn)fn).invoke(this, Integer.valueOf(max));
    } else {
      super.setDefaultMaxPerRoute(max);
    } 
  }
  
  /**
   * Four arguments follow this: connection, state, keepAlive boxed as a Long, and timeUnit. A
   * mapped function takes over release completely, so the superclass pool bookkeeping does not run
   * unless the function does it itself.
   */
  public void releaseConnection(NHttpClientConnection connection, Object state, long keepAlive, TimeUnit timeUnit) {
    Object fn = RT.get(this.__clojureFnMap, "releaseConnection");
    if (fn != null) {
      ((IFn)fn).invoke(this, connection, state, Numbers.num(keepAlive), timeUnit);
    } else {
      super.releaseConnection(connection, state, keepAlive, timeUnit);
    } 
  }
  
  /**
   * When mapped, the function's result is returned as the clone without any type check.
   */
  public Object clone() throws CloneNotSupportedException {
    Object fn = RT.get(this.__clojureFnMap, "clone");
    return (fn != null) ? ((IFn)fn).invoke(this) : super.clone();
  }
  
  public ConnectionConfig getConnectionConfig(HttpHost host) {
    Object fn = RT.get(this.__clojureFnMap, "getConnectionConfig");
    // A nil result from the mapped function passes through the cast as null.
    return (ConnectionConfig)((fn != null) ? ((IFn)fn).invoke(this, host) : super.getConnectionConfig(host));
  }
  
  public void routeComplete(NHttpClientConnection connection, HttpRoute route, HttpContext context) {
    Object fn = RT.get(this.__clojureFnMap, "routeComplete");
    if (fn != null) {
      ((IFn)fn).invoke(this, connection, route, context);
    } else {
      super.routeComplete(connection, route, context);
    } 
  }
  
  public void execute(IOEventDispatch dispatch) throws IOException {
    Object fn = RT.get(this.__clojureFnMap, "execute");
    if (fn != null) {
      ((IFn)fn).invoke(this, dispatch);
    } else {
      super.execute(dispatch);
    } 
  }
  
  public Set getRoutes() {
    Object fn = RT.get(this.__clojureFnMap, "getRoutes");
    return (Set)((fn != null) ? ((IFn)fn).invoke(this) : super.getRoutes());
  }
  
  public void setMaxTotal(int max) {
    Object fn = RT.get(this.__clojureFnMap, "setMaxTotal");
    if (fn != null) {
      ((IFn)fn).invoke(this, Integer.valueOf(max));
    } else {
      super.setMaxTotal(max);
    } 
  }
  
  public PoolStats getStats(HttpRoute route) {
    Object fn = RT.get(this.__clojureFnMap, "getStats");
    return (PoolStats)((fn != null) ? ((IFn)fn).invoke(this, route) : super.getStats(route));
  }
  
  /**
   * Any Number result is accepted and narrowed with intValue. For example, a Long 5 yields 5, but
   * a Long above Integer.MAX_VALUE wraps around.
   */
  public int getMaxPerRoute(HttpRoute route) {
    Object fn = RT.get(this.__clojureFnMap, "getMaxPerRoute");
    return (fn != null) ? ((Number)((IFn)fn).invoke(this, route)).intValue() : super.getMaxPerRoute(route);
  }
  
  public void startRoute(NHttpClientConnection connection, HttpRoute route, HttpContext context) throws IOException {
    Object fn = RT.get(this.__clojureFnMap, "startRoute");
    if (fn != null) {
      ((IFn)fn).invoke(this, connection, route, context);
    } else {
      super.startRoute(connection, route, context);
    } 
  }
  
  public int hashCode() {
    Object fn = RT.get(this.__clojureFnMap, "hashCode");
    return (fn != null) ? ((Number)((IFn)fn).invoke(this)).intValue() : super.hashCode();
  }
  
  public ConnectionConfig getDefaultConnectionConfig() {
    Object fn = RT.get(this.__clojureFnMap, "getDefaultConnectionConfig");
    return (ConnectionConfig)((fn != null) ? ((IFn)fn).invoke(this) : super.getDefaultConnectionConfig());
  }
  
  /**
   * Both timeouts are boxed as Longs, in the order connectTimeout then leaseTimeout. The mapped
   * function must return a Future or null, or the cast throws ClassCastException.
   */
  public Future requestConnection(HttpRoute route, Object state, long connectTimeout, long leaseTimeout, TimeUnit timeUnit, FutureCallback callback) {
    Object fn = RT.get(this.__clojureFnMap, "requestConnection");
    return (Future)((fn != null) ? ((IFn)fn).invoke(this, route, state, Numbers.num(connectTimeout), Numbers.num(leaseTimeout), timeUnit, callback) : super.requestConnection(route, state, connectTimeout, leaseTimeout, timeUnit, callback));
  }
  
  public String toString() {
    Object fn = RT.get(this.__clojureFnMap, "toString");
    return (String)((fn != null) ? ((IFn)fn).invoke(this) : super.toString());
  }
  
  public void setConnectionConfig(HttpHost host, ConnectionConfig config) {
    Object fn = RT.get(this.__clojureFnMap, "setConnectionConfig");
    if (fn != null) {
      ((IFn)fn).invoke(this, host, config);
    } else {
      super.setConnectionConfig(host, config);
    } 
  }
  
  public void validatePendingRequests() {
    Object fn = RT.get(this.__clojureFnMap, "validatePendingRequests");
    if (fn != null) {
      ((IFn)fn).invoke(this);
    } else {
      super.validatePendingRequests();
    } 
  }
  
  public PoolStats getTotalStats() {
    Object fn = RT.get(this.__clojureFnMap, "getTotalStats");
    return (PoolStats)((fn != null) ? ((IFn)fn).invoke(this) : super.getTotalStats());
  }
  
  /**
   * Reuses the "shutdown" key, calling the function with a second argument, waitMs, boxed as a
   * Long.
   */
  public void shutdown(long waitMs) throws IOException {
    Object fn = RT.get(this.__clojureFnMap, "shutdown");
    if (fn != null) {
      ((IFn)fn).invoke(this, Numbers.num(waitMs));
    } else {
      super.shutdown(waitMs);
    } 
  }
  
  /**
   * equals and hashCode are looked up independently, so mapping only one of them can make equal
   * instances hash differently.
   */
  public boolean equals(Object other) {
    Object fn = RT.get(this.__clojureFnMap, "equals");
    return (fn != null) ? ((Boolean)((IFn)fn).invoke(this, other)).booleanValue() : super.equals(other);
  }
  
  public void closeExpiredConnections() {
    Object fn = RT.get(this.__clojureFnMap, "closeExpiredConnections");
    if (fn != null) {
      ((IFn)fn).invoke(this);
    } else {
      super.closeExpiredConnections();
    } 
  }
  
  public int getMaxTotal() {
    Object fn = RT.get(this.__clojureFnMap, "getMaxTotal");
    return (fn != null) ? ((Number)((IFn)fn).invoke(this)).intValue() : super.getMaxTotal();
  }
  
  public void upgrade(NHttpClientConnection connection, HttpRoute route, HttpContext context) throws IOException {
    Object fn = RT.get(this.__clojureFnMap, "upgrade");
    if (fn != null) {
      ((IFn)fn).invoke(this, connection, route, context);
    } else {
      super.upgrade(connection, route, context);
    } 
  }
  
  /**
   * Each constructor only forwards to the matching superclass constructor and leaves the function
   * map null. A method the superclass invokes during its own construction therefore runs the
   * superclass version.
   */
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor, NHttpConnectionFactory connFactory, SocketAddressResolver addressResolver) { super(ioReactor, connFactory, addressResolver); }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor, NHttpConnectionFactory connFactory, DnsResolver dnsResolver) { super(ioReactor, connFactory, dnsResolver); }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor, NHttpConnectionFactory connFactory) { super(ioReactor, connFactory); }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor, NHttpConnectionFactory connFactory, Registry registry) { super(ioReactor, connFactory, registry); }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor, NHttpConnectionFactory connFactory, Registry registry, SocketAddressResolver addressResolver, long timeToLive, TimeUnit timeUnit) { super(ioReactor, connFactory, registry, addressResolver, timeToLive, timeUnit); }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor, NHttpConnectionFactory connFactory, Registry registry, SchemePortResolver schemePortResolver, DnsResolver dnsResolver, long timeToLive, TimeUnit timeUnit) { super(ioReactor, connFactory, registry, schemePortResolver, dnsResolver, timeToLive, timeUnit); }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor, NHttpConnectionFactory connFactory, Registry registry, DnsResolver dnsResolver) { super(ioReactor, connFactory, registry, dnsResolver); }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor, NHttpConnectionFactory connFactory, Registry registry, SocketAddressResolver addressResolver) { super(ioReactor, connFactory, registry, addressResolver); }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor, Registry registry) { super(ioReactor, registry); }
  
  public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor) { super(ioReactor); }
  
  /**
   * Reads the per-route default, narrowing a mapped function's Number result the same way as
   * getMaxPerRoute.
   */
  public int getDefaultMaxPerRoute() {
    Object fn = RT.get(this.__clojureFnMap, "getDefaultMaxPerRoute");
    return (fn != null) ? ((Number)((IFn)fn).invoke(this)).intValue() : super.getDefaultMaxPerRoute();
  }
  
  /**
   * max is boxed as an Integer before being passed, after route, to the mapped function.
   */
  public void setMaxPerRoute(HttpRoute route, int max) {
    Object fn = RT.get(this.__clojureFnMap, "setMaxPerRoute");
    if (fn != null) {
      ((IFn)fn).invoke(this, route, Integer.valueOf(max));
    } else {
      super.setMaxPerRoute(route, max);
    } 
  }
}
