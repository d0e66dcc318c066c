;; The four jobs from Clojure, as clj-http's namespaces make these proxies.
;; Usage: mvn -B -q compile exec:java -Dexec.args="example.clj http://127.0.0.1:8000/"
(ns clj-http.core
  (:import [java.net URI]
           [org.apache.http.client.methods HttpRequestBase HttpEntityEnclosingRequestBase]
           [org.apache.http.entity StringEntity]
           [org.apache.http.impl.client HttpClients]
           [org.apache.http.util EntityUtils]))

(def url (URI. (first *command-line-args*)))

(defn send-request [client request]
  (with-open [response (.execute client request)]
    (println (class request))
    (println (str (.getStatusLine response)))
    (println (EntityUtils/toString (.getEntity response)))))

(with-open [client (HttpClients/createDefault)]
  ;; job 1: any method, no body
  (def request (proxy [HttpRequestBase] [] (getMethod [] "PROPFIND")))
  (.setURI request url)
  (send-request client request)
  ;; job 2: any method, with a body
  (let [request (proxy [HttpEntityEnclosingRequestBase] [] (getMethod [] "REPORT"))]
    (.setURI request url)
    (.setEntity request (StringEntity. "<report/>"))
    (send-request client request))
  ;; job 4: overrides at run time
  (update-proxy request {"getMethod" (fn [this] "GET")})
  (with-open [response (.execute client request)]
    (println (str (.getStatusLine response)))))

;; job 3: a reusable pooling async connection manager
(ns clj-http.conn-mgr
  (:import [clj_http.conn_mgr ReuseableAsyncConnectionManager]
           [org.apache.http.client.methods HttpGet]
           [org.apache.http.impl.nio.client HttpAsyncClients]
           [org.apache.http.impl.nio.conn PoolingNHttpClientConnectionManager]
           [org.apache.http.impl.nio.reactor DefaultConnectingIOReactor]))

(let [manager (proxy [PoolingNHttpClientConnectionManager ReuseableAsyncConnectionManager]
                [(DefaultConnectingIOReactor.)])
      client (.build (.setConnectionManager (HttpAsyncClients/custom) manager))]
  (.start client)
  (dotimes [_ 2]
    (println (str (.getStatusLine (.get (.execute client (HttpGet. clj-http.core/url) nil))))))
  (println (class manager))
  (println (instance? ReuseableAsyncConnectionManager manager))
  (.close client))
