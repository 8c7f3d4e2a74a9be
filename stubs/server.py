# Stand-in for the app's remote server: serves the config, lists, feeds and media under
# stubs/www on 127.0.0.1 to GET, HEAD and POST alike (query string ignored), plain http and
# TLS (self-signed certificate in stubs/tls) on the same port.
# Usage: python3 stubs/server.py [port]   (default 8089)
import os
import socket
import ssl
import subprocess
import sys
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
WWW = os.path.join(HERE, "www")
TLS = os.path.join(HERE, "tls")
CERT, KEY = os.path.join(TLS, "cert.pem"), os.path.join(TLS, "key.pem")


class Handler(SimpleHTTPRequestHandler):
    extensions_map = dict(SimpleHTTPRequestHandler.extensions_map,
                          **{".json": "application/json", ".mp4": "video/mp4", ".png": "image/png"})

    def __init__(self, *args, **kwargs):
        super().__init__(*args, directory=WWW, **kwargs)

    def do_POST(self):
        self.rfile.read(int(self.headers.get("Content-Length") or 0))
        self.do_GET()

    def list_directory(self, path):
        self.send_error(404)
        return None

    def log_message(self, fmt, *args):
        pass


class Server(ThreadingHTTPServer):
    daemon_threads = True

    def finish_request(self, request, client_address):
        # Runs in the per-connection thread: a first byte 0x16 is a TLS handshake.
        try:
            if request.recv(1, socket.MSG_PEEK) == b"\x16":
                request = self.tls.wrap_socket(request, server_side=True)
            self.RequestHandlerClass(request, client_address, self)
        except (OSError, ssl.SSLError):
            pass
        finally:
            if isinstance(request, ssl.SSLSocket):
                self.shutdown_request(request)


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    if not (os.path.exists(CERT) and os.path.exists(KEY)):
        os.makedirs(TLS, exist_ok=True)
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "key.pem",
                        "-out", "cert.pem", "-days", "3650", "-subj", "/CN=127.0.0.1",
                        "-addext", "subjectAltName=IP:127.0.0.1"],
                       cwd=TLS, check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    server = Server(("127.0.0.1", port), Handler)
    server.tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    server.tls.load_cert_chain(CERT, KEY)
    print("server stand-in listening on http://127.0.0.1:%d and https://127.0.0.1:%d" % (port, port), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
