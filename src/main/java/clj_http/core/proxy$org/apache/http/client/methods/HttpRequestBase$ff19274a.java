/*
 * Gives the same per-method fn dispatch over HttpRequestBase as the entity-enclosing proxy in this
 * package, without the entity or expectContinue overrides. Clojure code installs a map from method
 * name to fn, may merge more entries in later, and each call looks up its own name afresh. A
 * mapped fn is called with this proxy first and the Java arguments after it, and its result is
 * cast to the declared return type.
 */
package clj_http.core.proxy$org.apache.http.client.methods;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.concurrent.Cancellable;
import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.ConnectionReleaseTrigger;
import org.apache.http.params.HttpParams;

// Each method looks up a Clojure fn by its method name and calls it; without one it falls back to the superclass.
public class HttpRequestBase$ff19274a extends HttpRequestBase implements IProxy {
    /**
     * Holds the method-name-to-fn map for all overrides. It is volatile so lookups on any thread
     * see the latest map, and it is null until __initClojureFnMappings is called.
     */
    private volatile IPersistentMap __clojureFnMap;

    /**
     * Installs no map, so until one is set each lookup comes back empty and the superclass handles
     * the call, except for getMethod, which throws.
     */
    public HttpRequestBase$ff19274a() {
    }

    /**
     * Drops every earlier entry; an entry missing here sends that method back to the superclass.
     */
    public void __initClojureFnMappings(IPersistentMap mappings) {
        this.__clojureFnMap = mappings;
    }

    public void __updateClojureFnMappings(IPersistentMap mappings) {
        // Merges the new entries over the current map, later fns replacing earlier ones of the
        // same name: {"toString" f} updated with {"toString" g} leaves toString calling g. cons is
        // called on the current field, so __initClojureFnMappings must come first or this throws
        // NullPointerException.
        this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(mappings);
    }

    public IPersistentMap __getClojureFnMappings() {
        return this.__clojureFnMap;
    }

    /**
     * There is no superclass fallback here: unless "getMethod" is mapped, the call throws
     * UnsupportedOperationException. A mapped fn must return a String.
     */
    public String getMethod() {
        Object fn = RT.get(this.__clojureFnMap, "getMethod");
        if(fn != null)
            return (String)((IFn)fn).invoke(this);
        else
            throw new UnsupportedOperationException("getMethod");
    }

    public void completed() {
        Object fn = RT.get(this.__clojureFnMap, "completed");
        if(fn != null)
            ((IFn)fn).invoke(this);
        else
            super.completed();
    }

    public void setHeaders(Header[] headers) {
        Object fn = RT.get(this.__clojureFnMap, "setHeaders");
        if(fn != null)
            ((IFn)fn).invoke(this, headers);
        else
            super.setHeaders(headers);
    }

    /**
     * One "setHeader" key serves this overload and the Header one below, so the fn must take
     * (proxy, name, value) as well as (proxy, header).
     */
    public void setHeader(String name, String value) {
        Object fn = RT.get(this.__clojureFnMap, "setHeader");
        if(fn != null)
            ((IFn)fn).invoke(this, name, value);
        else
            super.setHeader(name, value);
    }

    /**
     * The result is cast to Boolean and unboxed. A nil result throws NullPointerException and a
     * non-Boolean throws ClassCastException, and the same rule holds for isAborted and
     * containsHeader.
     */
    public boolean equals(Object other) {
        Object fn = RT.get(this.__clojureFnMap, "equals");
        return fn != null ? ((Boolean)((IFn)fn).invoke(this, other)).booleanValue() : super.equals(other);
    }

    public HttpParams getParams() {
        Object fn = RT.get(this.__clojureFnMap, "getParams");
        return fn != null?(HttpParams)((IFn)fn).invoke(this):super.getParams();
    }

    /**
     * Only an actual Header[] passes the cast, so a fn returning a Clojure sequence of headers
     * throws ClassCastException.
     */
    public Header[] getAllHeaders() {
        Object fn = RT.get(this.__clojureFnMap, "getAllHeaders");
        return fn != null?(Header[])((IFn)fn).invoke(this):super.getAllHeaders();
    }

    public void reset() {
        Object fn = RT.get(this.__clojureFnMap, "reset");
        if(fn != null)
            ((IFn)fn).invoke(this);
        else
            super.reset();
    }

    public void setReleaseTrigger(ConnectionReleaseTrigger trigger) {
        Object fn = RT.get(this.__clojureFnMap, "setReleaseTrigger");
        if(fn != null)
            ((IFn)fn).invoke(this, trigger);
        else
            super.setReleaseTrigger(trigger);
    }

    public void setHeader(Header header) {
        Object fn = RT.get(this.__clojureFnMap, "setHeader");
        if(fn != null)
            ((IFn)fn).invoke(this, header);
        else
            super.setHeader(header);
    }

    public void started() {
        Object fn = RT.get(this.__clojureFnMap, "started");
        if(fn != null)
            ((IFn)fn).invoke(this);
        else
            super.started();
    }

    /**
     * Whatever the fn returns is handed back unchecked, with no cast to this class.
     */
    public Object clone() throws CloneNotSupportedException {
        Object fn = RT.get(this.__clojureFnMap, "clone");
        return fn != null?((IFn)fn).invoke(this):super.clone();
    }

    /**
     * Shares the "addHeader" key with the Header overload, so the fn must handle both two and
     * three arguments.
     */
    public void addHeader(String name, String value) {
        Object fn = RT.get(this.__clojureFnMap, "addHeader");
        if(fn != null)
            ((IFn)fn).invoke(this, name, value);
        else
            super.addHeader(name, value);
    }

    public void addHeader(Header header) {
        Object fn = RT.get(this.__clojureFnMap, "addHeader");
        if(fn != null)
            ((IFn)fn).invoke(this, header);
        else
            super.addHeader(header);
    }

    public Header getLastHeader(String name) {
        Object fn = RT.get(this.__clojureFnMap, "getLastHeader");
        return fn != null?(Header)((IFn)fn).invoke(this, name):super.getLastHeader(name);
    }

    public void removeHeaders(String name) {
        Object fn = RT.get(this.__clojureFnMap, "removeHeaders");
        if(fn != null)
            ((IFn)fn).invoke(this, name);
        else
            super.removeHeaders(name);
    }

    public void setCancellable(Cancellable cancellable) {
        Object fn = RT.get(this.__clojureFnMap, "setCancellable");
        if(fn != null)
            ((IFn)fn).invoke(this, cancellable);
        else
            super.setCancellable(cancellable);
    }

    public void setParams(HttpParams params) {
        Object fn = RT.get(this.__clojureFnMap, "setParams");
        if(fn != null)
            ((IFn)fn).invoke(this, params);
        else
            super.setParams(params);
    }

    public void releaseConnection() {
        Object fn = RT.get(this.__clojureFnMap, "releaseConnection");
        if(fn != null)
            ((IFn)fn).invoke(this);
        else
            super.releaseConnection();
    }

    public void setProtocolVersion(ProtocolVersion version) {
        Object fn = RT.get(this.__clojureFnMap, "setProtocolVersion");
        if(fn != null)
            ((IFn)fn).invoke(this, version);
        else
            super.setProtocolVersion(version);
    }

    public Header getFirstHeader(String name) {
        Object fn = RT.get(this.__clojureFnMap, "getFirstHeader");
        return fn != null?(Header)((IFn)fn).invoke(this, name):super.getFirstHeader(name);
    }

    public URI getURI() {
        Object fn = RT.get(this.__clojureFnMap, "getURI");
        return fn != null?(URI)((IFn)fn).invoke(this):super.getURI();
    }

    public void setURI(URI uri) {
        Object fn = RT.get(this.__clojureFnMap, "setURI");
        if(fn != null)
            ((IFn)fn).invoke(this, uri);
        else
            super.setURI(uri);
    }

    public boolean isAborted() {
        Object fn = RT.get(this.__clojureFnMap, "isAborted");
        return fn != null?((Boolean)((IFn)fn).invoke(this)).booleanValue():super.isAborted();
    }

    public ProtocolVersion getProtocolVersion() {
        Object fn = RT.get(this.__clojureFnMap, "getProtocolVersion");
        return fn != null?(ProtocolVersion)((IFn)fn).invoke(this):super.getProtocolVersion();
    }

    public RequestLine getRequestLine() {
        Object fn = RT.get(this.__clojureFnMap, "getRequestLine");
        return fn != null?(RequestLine)((IFn)fn).invoke(this):super.getRequestLine();
    }

    /**
     * Mapping abort bypasses super.abort, so the superclass abort state is not updated, and
     * isAborted reflects it only if that method is mapped too.
     */
    public void abort() {
        Object fn = RT.get(this.__clojureFnMap, "abort");
        if(fn != null)
            ((IFn)fn).invoke(this);
        else
            super.abort();
    }

    public RequestConfig getConfig() {
        Object fn = RT.get(this.__clojureFnMap, "getConfig");
        return fn != null?(RequestConfig)((IFn)fn).invoke(this):super.getConfig();
    }

    public Header[] getHeaders(String name) {
        Object fn = RT.get(this.__clojureFnMap, "getHeaders");
        return fn != null?(Header[])((IFn)fn).invoke(this, name):super.getHeaders(name);
    }

    /**
     * The no-argument headerIterator uses the same key, so the fn must accept one or two
     * arguments.
     */
    public HeaderIterator headerIterator(String name) {
        Object fn = RT.get(this.__clojureFnMap, "headerIterator");
        return fn != null?(HeaderIterator)((IFn)fn).invoke(this, name):super.headerIterator(name);
    }

    public void setConfig(RequestConfig config) {
        Object fn = RT.get(this.__clojureFnMap, "setConfig");
        if(fn != null)
            ((IFn)fn).invoke(this, config);
        else
            super.setConfig(config);
    }

    /**
     * Takes any Number and truncates it with intValue: a Clojure long 4294967297 (2^32 + 1) yields
     * 1, and nil throws NullPointerException.
     */
    public int hashCode() {
        Object fn = RT.get(this.__clojureFnMap, "hashCode");
        return fn != null?((Number)((IFn)fn).invoke(this)).intValue():super.hashCode();
    }

    public void removeHeader(Header header) {
        Object fn = RT.get(this.__clojureFnMap, "removeHeader");
        if(fn != null)
            ((IFn)fn).invoke(this, header);
        else
            super.removeHeader(header);
    }

    public void setConnectionRequest(ClientConnectionRequest request) {
        Object fn = RT.get(this.__clojureFnMap, "setConnectionRequest");
        if(fn != null)
            ((IFn)fn).invoke(this, request);
        else
            super.setConnectionRequest(request);
    }

    public String toString() {
        Object fn = RT.get(this.__clojureFnMap, "toString");
        return fn != null?(String)((IFn)fn).invoke(this):super.toString();
    }

    public HeaderIterator headerIterator() {
        Object fn = RT.get(this.__clojureFnMap, "headerIterator");
        return fn != null?(HeaderIterator)((IFn)fn).invoke(this):super.headerIterator();
    }

    /**
     * Looked up under its own key, so mapping getHeaders alone does not change this answer, which
     * still comes from the superclass.
     */
    public boolean containsHeader(String name) {
        Object fn = RT.get(this.__clojureFnMap, "containsHeader");
        return fn != null?((Boolean)((IFn)fn).invoke(this, name)).booleanValue():super.containsHeader(name);
    }
}
