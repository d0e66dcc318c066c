package clj_http.conn_mgr;

// Marks a PoolingNHttpClientConnectionManager proxy as a connection manager that clj-http may reuse across requests.
public interface ReuseableAsyncConnectionManager {
}
