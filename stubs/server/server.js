// Stand-in for the servers the Leaf app talks to, in one Node process on 127.0.0.1:1337:
// the real parse-server at /parse (on the PostgreSQL cluster that start.sh runs), the app's
// REST API at /api, iTunes search and lookup at /itunes, the trending page, the push send
// endpoint, a placeholder image at /img/*, the player and legal pages that ParseConfig
// names, and the Facebook and Twitter sign-in stand-ins (signin.js). Every answer is computed
// from the Parse data; seed.json fills an unseeded database.

const fs = require('fs');
const path = require('path');

// Data and logs stay in the git-ignored .data: parse-server logs to ./logs from its loading on,
// and the files adapter keeps uploads in ./files.
const DATA_DIR = path.join(__dirname, '.data');
fs.mkdirSync(DATA_DIR, { recursive: true });
process.chdir(DATA_DIR);

const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const HOST = '127.0.0.1';
const PORT = 1337;
const BASE = `http://${HOST}:${PORT}`;
const APP_ID = 'leaf-app-id';
const CLIENT_KEY = 'leaf-client-key';
const MASTER_KEY = 'leaf-local-master-key';
const DATABASE_URI = 'postgres://postgres@127.0.0.1:5433/leaf';
const SEED = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
// A search page fills a phone screen, as the video search service's pages did, so that the list
// scrolls and infinite scrolling asks for the next one.
const PAGE_SIZE = 10;

// A 64x64 solid blue JPEG: the one image this stand-in serves.
const JPEG = Buffer.from(
  '/9j/4AAQSkZJRgABAQAAAQABAAD/2wCEAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDIBCQkJDAsMGA0NGDIhHCEyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMv/AABEIAEAAQAMBEQACEQEDEQH/xAGiAAABBQEBAQEBAQAAAAAAAAAAAQIDBAUGBwgJCgsQAAIBAwMCBAMFBQQEAAABfQECAwAEEQUSITFBBhNRYQcicRQygZGhCCNCscEVUtHwJDNicoIJChYXGBkaJSYnKCkqNDU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6g4SFhoeIiYqSk5SVlpeYmZqio6Slpqeoqaqys7S1tre4ubrCw8TFxsfIycrS09TV1tfY2drh4uPk5ebn6Onq8fLz9PX29/j5+gEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoLEQACAQIEBAMEBwUEBAABAncAAQIDEQQFITEGEkFRB2FxEyIygQgUQpGhscEJIzNS8BVictEKFiQ04SXxFxgZGiYnKCkqNTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqCg4SFhoeIiYqSk5SVlpeYmZqio6Slpqeoqaqys7S1tre4ubrCw8TFxsfIycrS09TV1tfY2dri4+Tl5ufo6ery8/T19vf4+fr/2gAMAwEAAhEDEQA/AMmvqD5sKACgAoAKACgAoAKACgAoAKACgAoAKACgAoAKACgAoAKACgAoAKACgAoAKACgAoAKACgAoAKACgAoAKACgAoAKACgAoAKACgAoAKACgAoAKACgAoAKACgAoAKACgAoAKACgAoAKACgAoAKACgAoA//9k=',
  'base64');

// ---- Parse data, read and written through parse-server's own REST API with the master key

async function parse(method, urlPath, body, contentType = 'application/json') {
  const res = await fetch(`${BASE}/parse/${urlPath}`, {
    method,
    headers: { 'X-Parse-Application-Id': APP_ID, 'X-Parse-Master-Key': MASTER_KEY, 'Content-Type': contentType },
    body: body === undefined || Buffer.isBuffer(body) ? body : JSON.stringify(body),
  });
  const json = await res.json();
  if (!res.ok) {
    throw Object.assign(new Error(`${method} ${urlPath}: ${json.error || res.status}`), { code: json.code });
  }
  return json;
}

async function find(className, where = {}, { include, order, limit = 1000, keys } = {}) {
  const query = new URLSearchParams({ where: JSON.stringify(where), limit: String(limit) });
  if (include) query.set('include', include);
  if (order) query.set('order', order);
  if (keys) query.set('keys', keys);
  return (await parse('GET', `classes/${className}?${query}`)).results;
}

async function first(className, where, options) {
  return (await find(className, where, { ...options, limit: 1 }))[0];
}

const pointer = (className, objectId) => ({ __type: 'Pointer', className, objectId });
const escapeRegex = (s) => s.replace(/[\\^$.*+?()[\]{}|]/g, '\\$&');

// ---- JSON pieces of the app's REST API (HOSTS.md 2.2)

const image = (kind, id, size) => `${BASE}/img/${kind}/${encodeURIComponent(id)}-${size}.jpg`;
const handlerOf = (name) => (name || '').toLowerCase().replace(/[^a-z0-9]+/g, '-').replace(/^-|-$/g, '');
const artistNameOf = (song) => (song.artistName && song.artistName !== 'undefined' ? song.artistName : '');

function mediaAsset(song, order, title) {
  return {
    objectId: song.objectId, streamingId: song.streamingId || '', title: title || song.title || '',
    artistName: artistNameOf(song), duration: song.duration || '', streamingSource: song.streamingSource || 'YT', order,
  };
}

// The title a video carries on a video site: "Artist - Title".
function videoTitle(song) {
  return artistNameOf(song) ? `${artistNameOf(song)} - ${song.title || ''}` : song.title || '';
}

function artistJson(artist, order) {
  const profile = (artist.profile && artist.profile.url) || image('artist', artist.objectId, 'profile');
  const cover = (artist.cover && artist.cover.url) || image('artist', artist.objectId, 'cover');
  return {
    type: 'artist', objectId: artist.objectId, title: artist.name || '', handler: handlerOf(artist.name),
    isCurated: !!artist.curated, order,
    services: artist.itunesId ? { itunes: artist.itunesId } : {},
    social: artist.facebookId ? { facebook: artist.facebookId } : {},
    images: { profile: { small: profile, default: profile }, cover: { small: cover, default: cover } },
  };
}

function playlistJson(playlist, count) {
  const thumb = (playlist.thumb && playlist.thumb.url) || image('playlist', playlist.objectId, 'thumb');
  const cover = (playlist.cover && playlist.cover.url) || thumb;
  const owner = playlist.createdBy;
  return {
    type: 'playlist', objectId: playlist.objectId, title: playlist.name || '', handler: handlerOf(playlist.name),
    description: playlist.description || '', count: count || 0,
    createdBy: owner ? { id: owner.objectId, name: owner.name || '' } : null,
    images: { thumb: { small: thumb, default: thumb }, cover: { default: cover } },
  };
}

// Songs of a playlist that are not deleted, in order.
async function playlistSongs(playlistId) {
  const rows = await find('PlaylistSong', { playlist: pointer('Playlist', playlistId), deleted: { $ne: true } },
    { include: 'song', order: 'order', limit: 500 });
  return rows.map((row) => row.song).filter((song) => song && song.streamingId);
}

async function songCounts(playlistIds) {
  const rows = await find('PlaylistSong', {
    playlist: { $in: playlistIds.map((id) => pointer('Playlist', id)) }, deleted: { $ne: true },
  }, { keys: 'playlist', limit: 10000 });
  const counts = {};
  rows.forEach((row) => { counts[row.playlist.objectId] = (counts[row.playlist.objectId] || 0) + 1; });
  return counts;
}

// An artist's songs: its ArtistSong rows, else the songs that carry its name.
async function artistSongs(artist) {
  const rows = await find('ArtistSong', { artist: pointer('Artist', artist.objectId) },
    { include: 'song', order: 'order', limit: 500 });
  const songs = rows.map((row) => row.song).filter(Boolean);
  return songs.length ? songs : find('Song', { artistName: artist.name || '' }, { order: 'title' });
}

// ---- The app's REST API (HOSTS.md 2.3)

const app = express();
let ready = false;
const sentPushes = [];

const route = (handler) => (req, res) => handler(req, res).catch((e) => {
  console.error(req.method, req.originalUrl, e);
  res.status(500).json({ status: 'error', error: e.message });
});
const notFound = (res, what) => res.status(404).json({ status: 'error', error: `${what} not found` });

app.get('/api/artist/:id', route(async (req, res) => {
  const artist = await first('Artist', { objectId: req.params.id });
  if (!artist) return notFound(res, 'artist');
  const songs = await artistSongs(artist);
  const user = req.query.user;
  const following = !!user && !!(await first('UserArtist',
    { user: pointer('_User', user), artist: pointer('Artist', artist.objectId), following: true }));
  res.json({ status: 'ok', result: { artist: artistJson(artist), songs: songs.map((s, i) => mediaAsset(s, i + 1)), following } });
}));

// Related videos: the same artist's songs first, then songs sharing a playlist, then the rest.
app.get('/api/video/related/:ytid', route(async (req, res) => {
  const songs = await find('Song', {}, { order: 'title' });
  const current = songs.find((s) => s.streamingId === req.params.ytid);
  const score = {};
  if (current) {
    const mainArtist = (s) => artistNameOf(s).split(/ feat\.? /i)[0].toLowerCase();
    songs.forEach((s) => { score[s.objectId] = mainArtist(s) && mainArtist(s) === mainArtist(current) ? 2 : 0; });
    const lists = await find('PlaylistSong', { song: pointer('Song', current.objectId), deleted: { $ne: true } }, { keys: 'playlist' });
    const ids = [...new Set(lists.map((row) => row.playlist.objectId))];
    const rows = ids.length ? await find('PlaylistSong', {
      playlist: { $in: ids.map((id) => pointer('Playlist', id)) }, deleted: { $ne: true },
    }, { keys: 'song' }) : [];
    rows.forEach((row) => { score[row.song.objectId] += 1; });
  }
  const related = songs.filter((s) => s.streamingId && s.streamingId !== req.params.ytid)
    .sort((a, b) => (score[b.objectId] || 0) - (score[a.objectId] || 0))
    .slice(0, 10).map((s, i) => mediaAsset(s, i + 1));
  res.json({ status: 'ok', result: { related } });
}));

// Video search over Song title and artistName, every word must match; pages of PAGE_SIZE.
app.get('/api/video/search', route(async (req, res) => {
  const words = String(req.query.q || '').trim().split(/\s+/).filter(Boolean);
  const page = Math.max(1, parseInt(String(req.query.page || '').replace(/^page/, ''), 10) || 1);
  const matches = words.length ? await find('Song', {
    $and: words.map((w) => ({ $or: [
      { title: { $regex: escapeRegex(w), $options: 'i' } },
      { artistName: { $regex: escapeRegex(w), $options: 'i' } },
    ] })),
  }, { order: 'title' }) : [];
  const videos = matches.slice((page - 1) * PAGE_SIZE, page * PAGE_SIZE).map((s) => mediaAsset(s, undefined, videoTitle(s)));
  const nextPage = page * PAGE_SIZE < matches.length ? `page${page + 1}` : null;
  res.json({ status: 'ok', result: { videos, pageInfo: { nextPage, totalResults: matches.length } } });
}));

app.get('/api/playlist/:id', route(async (req, res) => {
  const playlist = await first('Playlist', { objectId: req.params.id }, { include: 'createdBy' });
  if (!playlist) return notFound(res, 'playlist');
  const songs = await playlistSongs(playlist.objectId);
  let following = false;
  if (req.query.user) {
    const rows = await find('UserPlaylist',
      { user: pointer('_User', req.query.user), playlist: pointer('Playlist', playlist.objectId) }, { order: 'updatedAt' });
    following = rows.length > 0 && rows[rows.length - 1].following === true;
  }
  res.json({ status: 'ok', result: {
    playlist: playlistJson(playlist, songs.length), songs: songs.map((s, i) => mediaAsset(s, i + 1)), following,
  } });
}));

// Explore: the section layout of seed.json, filled from the Parse data. (lang is not used.)
app.get('/api/explore', route(async (req, res) => {
  const ids = (key) => [...new Set(SEED.explore.flatMap((section) => [
    ...(section[`${key}s`] || []), ...(section.items || []).map((item) => item[key]).filter(Boolean)]))];
  const byId = (rows) => Object.fromEntries(rows.map((row) => [row.objectId, row]));
  const songs = byId(await find('Song', { objectId: { $in: ids('song') } }));
  const artists = byId(await find('Artist', { objectId: { $in: ids('artist') } }));
  const playlists = byId(await find('Playlist', { objectId: { $in: ids('playlist') } }, { include: 'createdBy' }));
  const counts = await songCounts(Object.keys(playlists));
  const style = (item) => ({
    accent: item.accent || '#000000', fontColor: item.fontColor || '#FFFFFF',
    gradient: image('gradient', (item.accent || '#000000').slice(1), 'slideshow'),
  });
  const slide = (item, order) => {
    const song = songs[item.song];
    const playlist = playlists[item.playlist];
    if (song) {
      const info = { ...mediaAsset(song), type: 'song', images: { thumb: { default: image('song', song.objectId, 'thumb') } } };
      return { order, type: 'song', objectId: song.objectId, title: videoTitle(song), h1: item.h1 || song.title,
        h2: item.h2 || artistNameOf(song), h3: item.h3, style: style(item),
        images: { thumb: info.images.thumb, heroe: { default: image('song', song.objectId, 'heroe') } }, info };
    }
    if (playlist) {
      const info = playlistJson(playlist, counts[playlist.objectId]);
      return { order, type: 'playlist', objectId: playlist.objectId, title: info.title, h1: item.h1 || info.title,
        h2: item.h2 || 'Playlist', h3: item.h3 || (info.createdBy ? `By ${info.createdBy.name}` : undefined),
        count: info.count, style: style(item),
        images: { thumb: info.images.thumb, heroe: { default: image('playlist', playlist.objectId, 'heroe') } }, info };
    }
    return null;
  };
  const result = SEED.explore.map((section) => {
    let items;
    if (section.type === 'slideshow') items = section.items.map((item, i) => slide(item, i + 1));
    if (section.type === 'artists') items = section.artists.map((id, i) => artists[id] && artistJson(artists[id], i));
    if (section.type === 'playlists') {
      items = section.playlists.map((id, i) => playlists[id] && { ...playlistJson(playlists[id], counts[id]), order: i });
    }
    return { order: section.order, type: section.type, title: section.title, description: '', items: (items || []).filter(Boolean) };
  }).sort((a, b) => a.order - b.order);
  res.json({ status: 'ok', result });
}));

app.get('/api/user/:id', route(async (req, res) => {
  const user = await first('_User', { objectId: req.params.id });
  if (!user) return notFound(res, 'user');
  const thumb = (user.profileImage && user.profileImage.url) || image('user', user.objectId, 'thumb');
  res.json({ status: 'ok', result: { user: {
    objectId: user.objectId, name: user.name || user.username || '', images: { thumb: { small: thumb, default: thumb } },
  } } });
}));

app.get('/api/user/:id/artists', route(async (req, res) => {
  const rows = await find('UserArtist', { user: pointer('_User', req.params.id), following: true }, { include: 'artist', limit: 500 });
  const artists = {};
  rows.forEach((row) => { if (row.artist && row.artist.objectId) artists[row.artist.objectId] = artistJson(row.artist); });
  const list = Object.values(artists).sort((a, b) => a.title.localeCompare(b.title));
  res.json({ status: 'ok', result: { artists: list } });
}));

// The user's own playlists and those followed; a UserPlaylist row with following=false
// (the latest row for that playlist) takes a playlist off the list, own ones included.
app.get('/api/user/:id/playlists', route(async (req, res) => {
  const user = pointer('_User', req.params.id);
  const own = await find('Playlist', { createdBy: user }, { include: 'createdBy', limit: 500 });
  const rows = await find('UserPlaylist', { user }, { include: 'playlist,playlist.createdBy', order: 'updatedAt', limit: 500 });
  const state = {};
  const playlists = {};
  own.forEach((p) => { playlists[p.objectId] = p; });
  rows.filter((row) => row.playlist && row.playlist.objectId).forEach((row) => {
    state[row.playlist.objectId] = row.following;
    playlists[row.playlist.objectId] = playlists[row.playlist.objectId] || row.playlist;
  });
  const kept = Object.values(playlists).filter((p) => state[p.objectId] === true
    || (state[p.objectId] !== false && p.createdBy && p.createdBy.objectId === req.params.id));
  const counts = await songCounts(kept.map((p) => p.objectId));
  const list = kept.map((p) => playlistJson(p, counts[p.objectId])).sort((a, b) => a.title.localeCompare(b.title));
  res.json({ status: 'ok', result: { playlists: list } });
}));

// ---- iTunes stand-ins: Parse artists with an iTunes id, and what seed.json knows of iTunes only

const ITUNES = SEED.itunesOnly;
const genreOf = (itunesId) => (ITUNES.artists.find((a) => String(a.artistId) === itunesId) || {}).primaryGenreName || '';
const trackIdOf = (objectId) => 1000000000 + [...objectId].reduce((h, c) => (h * 31 + c.charCodeAt(0)) % 900000000, 7);

app.get('/itunes/search', route(async (req, res) => {
  const term = String(req.query.term || '').trim();
  const results = [];
  if (term) {
    const artists = await find('Artist', { name: { $regex: escapeRegex(term), $options: 'i' }, itunesId: { $exists: true } },
      { order: 'name', limit: 50 });
    artists.filter((a) => /^\d+$/.test(a.itunesId)).forEach((a) => results.push({ wrapperType: 'artist', artistType: 'Artist',
      artistName: a.name, artistId: Number(a.itunesId), primaryGenreName: a.genre || genreOf(a.itunesId) }));
    ITUNES.artists.filter((a) => a.artistName.toLowerCase().includes(term.toLowerCase())
      && !results.some((r) => r.artistId === a.artistId)).forEach((a) => results.push({ wrapperType: 'artist',
      artistType: 'Artist', artistName: a.artistName, artistId: a.artistId, primaryGenreName: a.primaryGenreName }));
  }
  res.json({ resultCount: results.length, results });
}));

app.get(['/itunes/lookup', '/itunes/:region/lookup'], route(async (req, res) => {
  const id = Number(req.query.id);
  const artist = id ? await first('Artist', { itunesId: String(id) }) : undefined;
  const known = ITUNES.artists.find((a) => a.artistId === id);
  if (!artist && !known) return res.json({ resultCount: 0, results: [] });
  const artistName = artist ? artist.name : known.artistName;
  const track = (t) => ({ wrapperType: 'track', kind: 'song', artistId: id, artistName, trackId: t.trackId,
    trackName: t.trackName, trackPrice: t.trackPrice, currency: 'USD', artworkUrl100: image('itunes', t.trackId, '100x100') });
  const tracks = (artist ? await artistSongs(artist) : [])
    .map((s) => track({ trackId: trackIdOf(s.objectId), trackName: s.title, trackPrice: 1.29 }))
    .concat(ITUNES.tracks.filter((t) => t.artistId === id).map(track), known ? known.tracks.map(track) : []);
  const results = [{ wrapperType: 'artist', artistType: 'Artist', artistId: id, artistName,
    primaryGenreName: (artist && artist.genre) || genreOf(String(id)) }, ...tracks];
  res.json({ resultCount: results.length, results });
}));

// ---- Trending page: most followed artists and songs found in most playlists

app.get('/trending', route(async (req, res) => {
  const follows = await find('UserArtist', { following: true }, { keys: 'artist', limit: 10000 });
  const entries = await find('PlaylistSong', { deleted: { $ne: true } }, { keys: 'song', limit: 10000 });
  const tally = (rows, key) => rows.reduce((t, row) => { t[row[key].objectId] = (t[row[key].objectId] || 0) + 1; return t; }, {});
  const fans = tally(follows, 'artist');
  const plays = tally(entries, 'song');
  const artists = (await find('Artist')).sort((a, b) => (fans[b.objectId] || 0) - (fans[a.objectId] || 0)
    || (b.curated ? 1 : 0) - (a.curated ? 1 : 0) || (a.name || '').localeCompare(b.name || '')).slice(0, 6);
  const songs = (await find('Song', {}, { order: 'title' })).filter((s) => s.streamingId)
    .sort((a, b) => (plays[b.objectId] || 0) - (plays[a.objectId] || 0)).slice(0, 8);
  const esc = (s) => String(s).replace(/[&<>"]/g, (c) => `&#${c.charCodeAt(0)};`);
  const link = (href, text) => `<li><a href="${esc(href)}">${esc(text)}</a></li>`;
  res.type('html').send(`<!DOCTYPE html>\n<html><head><meta charset="utf-8"><title>Trending</title></head><body>
<h2>Trending artists</h2><ul>
${artists.map((a) => link(`${BASE}/trending/artist?objectId=${encodeURIComponent(a.objectId)}`, a.name)).join('\n')}
</ul><h2>Trending songs</h2><ul>
${songs.map((s) => link(`${BASE}/trending/song?streamingId=${encodeURIComponent(s.streamingId)}`, videoTitle(s))).join('\n')}
</ul></body></html>\n`);
}));

// ---- Push send (NotificationIntentService): recorded and logged

app.post('/l/send/:userId', express.urlencoded({ extended: false }), (req, res) => {
  const { message, button, uri } = req.body;
  const push = { userId: req.params.userId, message, button, uri, at: new Date().toISOString() };
  sentPushes.push(push);
  console.log('push send', JSON.stringify(push));
  res.json({ status: 'ok' });
});
app.get('/l/sent', (req, res) => res.json({ status: 'ok', result: sentPushes }));

// ---- Images, and the pages ParseConfig points at

app.use('/img', (req, res) => res.type('image/jpeg').send(JPEG));

// The player page is played by the device stand-in (HOSTS.md 3.5); this one only exists.
const PAGES = { 'player.html': 'Player', 'legal/terms.html': 'Terms and Conditions', 'legal/privacy.html': 'Privacy Policy',
  'legal/dmca.html': 'DMCA', 'legal/third-party.html': 'Third-party software' };
app.get(['/player.html', '/legal/:page'], (req, res) => {
  const title = PAGES[req.path.slice(1)];
  if (!title) return res.status(404).send('not found');
  res.type('html').send(`<!DOCTYPE html>\n<html><head><meta charset="utf-8"><title>${title}</title></head>`
    + `<body><h1>${title}</h1><p>Leaf, local stand-in page.</p></body></html>\n`);
});

app.get('/ready', (req, res) => res.status(ready ? 200 : 503).json({ status: ready ? 'ok' : 'starting' }));

// ---- Parse server

// Sign-in services are not rebuilt: signin.js stands in for them and gives the auth adapters.
const signIn = require('./signin')(app, SEED, image);

// Mail is not sent: the password reset link is logged.
const emailAdapter = {
  sendPasswordResetEmail: ({ link, user }) => console.log(`password reset for ${user.get('email')}: ${link}`),
  sendVerificationEmail: ({ link, user }) => console.log(`verify email of ${user.get('email')}: ${link}`),
  sendMail: ({ to, subject, text }) => console.log(`mail to ${to}: ${subject}\n${text}`),
};

// ---- Seed (once per database) and ParseConfig (at every start)

async function seed() {
  const config = await parse('GET', 'config');
  if ((config.masterKeyOnly || {}).stub_seeded) return;
  // Each object has a fixed id, so a seed cut short is completed by the next start.
  const create = async (className, object) => {
    if (!(await first(className, { objectId: object.objectId }))) {
      await parse('POST', className === '_User' ? 'users' : `classes/${className}`, object);
    }
  };
  const publicRead = (...writers) => Object.fromEntries([['*', { read: true }], ...writers.map((id) => [id, { read: true, write: true }])]);
  const file = await parse('POST', 'files/placeholder.jpg', JPEG, 'image/jpeg');
  const fileRef = { __type: 'File', name: file.name, url: file.url };
  for (const u of SEED.users) {
    await create('_User', { objectId: u.objectId, username: u.email, email: u.email, password: u.password, name: u.name });
  }
  for (const { images, ...a } of SEED.artists) {
    await create('Artist', { ...a, ...(images ? { profile: fileRef, cover: fileRef } : {}), ACL: publicRead() });
  }
  for (const s of SEED.songs) await create('Song', { streamingSource: 'YT', ...s, ACL: publicRead() });
  for (const [artist, songs] of Object.entries(SEED.artistSongs)) {
    for (const [i, song] of songs.entries()) {
      await create('ArtistSong', { objectId: `AS${artist}${i + 1}`, artist: pointer('Artist', artist),
        song: pointer('Song', song), order: i + 1, ACL: publicRead() });
    }
  }
  for (const { songs, deletedSongs = [], thumb, createdBy, ...p } of SEED.playlists) {
    await create('Playlist', { ...p, createdBy: pointer('_User', createdBy), ...(thumb ? { thumb: fileRef } : {}),
      ACL: publicRead(createdBy) });
    const entries = [...songs.map((s) => [s, false]), ...deletedSongs.map((s) => [s, true])];
    for (const [i, [song, deleted]] of entries.entries()) {
      await create('PlaylistSong', { objectId: `PS${p.objectId}${i + 1}`, playlist: pointer('Playlist', p.objectId),
        song: pointer('Song', song), createdBy: pointer('_User', createdBy), order: i + 1, deleted, ACL: publicRead(createdBy) });
    }
  }
  for (const r of SEED.userArtists) {
    await create('UserArtist', { objectId: `UA${r.user}${r.artist}`, user: pointer('_User', r.user),
      artist: pointer('Artist', r.artist), following: r.following, ACL: publicRead(r.user) });
  }
  for (const r of SEED.userPlaylists) {
    await create('UserPlaylist', { objectId: `UP${r.user}${r.playlist}`, user: pointer('_User', r.user),
      playlist: pointer('Playlist', r.playlist), following: r.following, ACL: publicRead(r.user) });
  }
  await parse('PUT', 'config', { params: { stub_seeded: true }, masterKeyOnly: { stub_seeded: true } });
  console.log('seed loaded from seed.json');
}

async function configure() {
  await parse('PUT', 'config', { params: {
    api_server: BASE,
    player_url: `${BASE}/player.html`,
    settings_terms_and_conditions: `${BASE}/legal/terms.html`,
    settings_privacy_link: `${BASE}/legal/privacy.html`,
    settings_dmca_link: `${BASE}/legal/dmca.html`,
    settings_3rd_party_link: `${BASE}/legal/third-party.html`,
    settings_help_email: 'help@leaf.example',
    settings_hello_email: 'mailto:hello@leaf.example',
  } });
}

async function main() {
  const parseServer = new ParseServer({
    appId: APP_ID, clientKey: CLIENT_KEY, masterKey: MASTER_KEY, appName: 'Leaf',
    databaseURI: DATABASE_URI, serverURL: `${BASE}/parse`, publicServerURL: `${BASE}/parse`,
    cloud: path.join(__dirname, 'cloud', 'main.js'),
    allowClientClassCreation: true, allowCustomObjectId: true,
    filesAdapter: new FSFilesAdapter(), emailAdapter,
    auth: signIn.adapters,
    logLevel: 'warn',
  });
  await parseServer.start();
  app.use('/parse', parseServer.app);
  const server = await new Promise((resolve, reject) => {
    const listening = app.listen(PORT, HOST, (e) => (e ? reject(e) : resolve(listening)));
  });
  signIn.tunnel(server, fs.readFileSync('signin.p12'), 'leaf-stub');
  await seed();
  await configure();
  ready = true;
  console.log(`stand-in servers ready on ${BASE}`);
}

main().catch((e) => {
  console.error(e);
  process.exit(1);
});
