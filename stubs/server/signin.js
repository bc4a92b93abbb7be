// Stand-in for the sign-in services (not rebuilt): Facebook's OAuth dialog and Graph /me, and
// Twitter's OAuth 1.0a steps, each signing in the one user that seed.json gives it. The device
// stand-in takes this server as its proxy for the services' https hosts: a tunnel to one of them
// ends here in TLS, with the certificate that start.sh makes, and its requests reach the routes
// below (m.facebook.com at /facebook/m, graph.facebook.com at /facebook/graph, api.twitter.com
// at /twitter). The parse-server auth adapters it gives accept only the ids and tokens issued here.

const crypto = require('crypto');
const express = require('express');
const tls = require('tls');

const HOSTS = { 'm.facebook.com': '/facebook/m', 'graph.facebook.com': '/facebook/graph', 'api.twitter.com': '/twitter' };

const token = () => crypto.randomBytes(16).toString('hex');
const form = (values) => new URLSearchParams(values).toString();

// The parameters of an OAuth 1.0a Authorization header, with those of the query and the body.
function oauthParams(req) {
  const params = { ...req.query, ...(req.body || {}) };
  const header = req.get('authorization') || '';
  for (const [, key, value] of header.matchAll(/(\w+)="([^"]*)"/g)) {
    params[key] = decodeURIComponent(value);
  }
  return params;
}

module.exports = function signIn(app, seed, image) {
  const fb = seed.facebookUser;
  const tw = seed.twitterUser;
  const fbTokens = new Map(); // access token -> Facebook user id
  const twRequests = new Map(); // request token -> { callback, verifier }
  const twTokens = new Map(); // access token -> { id, secret }

  app.use((req, res, next) => {
    if (req.socket.encrypted && HOSTS[req.hostname]) req.url = HOSTS[req.hostname] + req.url;
    next();
  });

  // ---- Facebook: the user approves the dialog, which redirects to the app with a token
  app.get('/facebook/m/:version/dialog/oauth', (req, res) => {
    const { redirect_uri: redirect, scope = '', state } = req.query;
    if (!redirect) return res.status(400).type('text').send('redirect_uri is missing');
    const accessToken = token();
    fbTokens.set(accessToken, fb.id);
    const payload = { algorithm: 'HMAC-SHA256', issued_at: Math.floor(Date.now() / 1000), user_id: fb.id };
    // base64 as the SDK decodes it (Base64.DEFAULT)
    const body = Buffer.from(JSON.stringify(payload)).toString('base64');
    const signature = crypto.createHmac('sha256', accessToken).update(body).digest('base64url');
    const values = { access_token: accessToken, expires_in: '5184000', signed_request: `${signature}.${body}`,
      granted_scopes: scope, denied_scopes: '' };
    if (state) values.state = state;
    res.redirect(302, `${redirect}#${form(values)}`);
  });

  // Graph: /me for a token issued here, with the fields asked for that the user has ("/me" is
  // also asked for as "//me")
  app.get(/^\/facebook\/graph\/v[\d.]+\/+me$/, (req, res) => {
    if (fbTokens.get(req.query.access_token) !== fb.id) {
      return res.status(400).json({ error: { message: 'Invalid OAuth access token.', type: 'OAuthException', code: 190 } });
    }
    const fields = String(req.query.fields || 'id,name').split(',').map((f) => f.split(/[.{]/)[0].trim());
    const user = { id: fb.id };
    for (const field of fields) {
      if (field === 'picture') {
        user.picture = { data: { url: image('facebook', fb.id, 'picture'), is_silhouette: false } };
      } else if (fb[field] !== undefined) {
        user[field] = fb[field];
      }
    }
    res.json(user);
  });

  app.all('/facebook/graph/*path', (req, res) => res.status(400).json({ error: {
    message: `Unknown path components: /${[].concat(req.params.path).join('/')}`, type: 'OAuthException', code: 2500 } }));

  // ---- Twitter: request token, the user's approval, access token
  app.post('/twitter/oauth/request_token', express.urlencoded({ extended: false }), (req, res) => {
    const params = oauthParams(req);
    if (!params.oauth_consumer_key || !params.oauth_callback) {
      return res.status(400).type('text').send('oauth_consumer_key and oauth_callback are required');
    }
    const requestToken = token();
    twRequests.set(requestToken, { callback: params.oauth_callback });
    res.type('application/x-www-form-urlencoded').send(form({ oauth_token: requestToken,
      oauth_token_secret: token(), oauth_callback_confirmed: 'true' }));
  });

  app.get('/twitter/oauth/authenticate', (req, res) => {
    const request = twRequests.get(req.query.oauth_token);
    if (!request) return res.status(401).type('text').send('Invalid request token.');
    request.verifier = token();
    res.redirect(302, `${request.callback}?${form({ oauth_token: req.query.oauth_token, oauth_verifier: request.verifier })}`);
  });

  app.post('/twitter/oauth/access_token', express.urlencoded({ extended: false }), (req, res) => {
    const params = oauthParams(req);
    const request = twRequests.get(params.oauth_token);
    if (!request || !request.verifier || request.verifier !== params.oauth_verifier) {
      return res.status(401).type('text').send('Invalid request token.');
    }
    twRequests.delete(params.oauth_token);
    const accessToken = `${tw.id}-${token()}`;
    const secret = token();
    twTokens.set(accessToken, { id: tw.id, secret });
    res.type('application/x-www-form-urlencoded').send(form({ oauth_token: accessToken,
      oauth_token_secret: secret, user_id: tw.id, screen_name: tw.screen_name }));
  });

  // ---- parse-server auth adapters (oauth2 makes it start from its generic adapter, which has
  // no Twitter code exchange)
  const adapter = (validateAuthData) => ({ oauth2: true, module: {
    validateAuthData, validateAppId: () => Promise.resolve(), validateOptions: () => {},
  } });
  return {
    // The tunnels to the services' hosts: CONNECT host:443, then TLS, then the app's requests.
    tunnel(server, pfx, passphrase) {
      const secureContext = tls.createSecureContext({ pfx, passphrase });
      server.on('connect', (req, socket, head) => {
        if (!HOSTS[req.url.split(':')[0]]) return socket.end('HTTP/1.1 403 Forbidden\r\n\r\n');
        socket.write('HTTP/1.1 200 Connection Established\r\n\r\n');
        socket.unshift(head);
        return server.emit('connection', new tls.TLSSocket(socket, { isServer: true, secureContext }));
      });
    },
    adapters: {
      facebook: adapter(async (authData) => {
        if (!authData || fbTokens.get(authData.access_token) !== authData.id) {
          throw new Error('Facebook auth is invalid for this user.');
        }
      }),
      twitter: adapter(async (authData) => {
        const issued = authData && twTokens.get(authData.auth_token);
        if (!issued || issued.id !== authData.id || issued.secret !== authData.auth_token_secret) {
          throw new Error('Twitter auth is invalid for this user.');
        }
      }),
    },
  };
};
