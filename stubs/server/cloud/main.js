// Cloud code of the stand-in Parse server (stubs/server): the two functions the app calls,
// written from their callers (ArtistDataAccessUtil, AddToPlaylistDataAccessUtil), and the
// UserPlaylist row a new playlist gets so that its owner can "delete" it (following=false).

const master = { useMasterKey: true };

function userPointer(id) {
  const user = new Parse.User();
  user.id = id;
  return user;
}

// Public read; the given users may write.
function aclFor(...userIds) {
  const acl = new Parse.ACL();
  acl.setPublicReadAccess(true);
  userIds.filter(Boolean).forEach((id) => acl.setWriteAccess(id, true));
  return acl;
}

// {user: userObjectId, artist: artistObjectId, follow: boolean}
Parse.Cloud.define('followArtist', async (request) => {
  const { user, artist, follow } = request.params;
  if (!user || !artist) {
    throw new Parse.Error(Parse.Error.INVALID_QUERY, 'user and artist are required');
  }
  const artistObject = await new Parse.Query('Artist').get(artist, master);
  const following = follow === undefined ? true : !!follow;
  const rows = await new Parse.Query('UserArtist')
    .equalTo('user', userPointer(user))
    .equalTo('artist', artistObject)
    .find(master);
  if (rows.length === 0) {
    const row = new Parse.Object('UserArtist');
    row.set({ user: userPointer(user), artist: artistObject, following });
    row.setACL(aclFor(user));
    rows.push(row);
  }
  rows.forEach((row) => row.set('following', following));
  await Parse.Object.saveAll(rows, master);
  return { artist, following };
});

// {song: {streamingSource, streamingId, duration, title, artistName?}, playlists: [playlistObjectId]}
Parse.Cloud.define('addSongToPlaylists', async (request) => {
  const { song, playlists } = request.params;
  if (!song || !song.streamingId || !Array.isArray(playlists)) {
    throw new Parse.Error(Parse.Error.INVALID_QUERY, 'song.streamingId and playlists are required');
  }
  const lists = await Promise.all(playlists.map((id) => new Parse.Query('Playlist').get(id, master)));
  let songObject = await new Parse.Query('Song').equalTo('streamingId', song.streamingId).first(master);
  if (!songObject) {
    songObject = new Parse.Object('Song');
    songObject.set({
      streamingId: song.streamingId,
      streamingSource: song.streamingSource || 'YT',
      title: song.title || '',
      duration: song.duration || '',
      artistName: song.artistName || '',
    });
    songObject.setACL(aclFor());
    await songObject.save(null, master);
  }
  const userId = request.user ? request.user.id : undefined;
  const added = [];
  for (const playlist of lists) {
    const present = await new Parse.Query('PlaylistSong').equalTo('playlist', playlist)
      .equalTo('song', songObject).notEqualTo('deleted', true).first(master);
    if (present) {
      continue;
    }
    const last = await new Parse.Query('PlaylistSong').equalTo('playlist', playlist).descending('order').first(master);
    const row = new Parse.Object('PlaylistSong');
    row.set({ song: songObject, playlist, order: last ? (last.get('order') || 0) + 1 : 1, deleted: false });
    if (userId) {
      row.set('createdBy', userPointer(userId));
    }
    const owner = playlist.get('createdBy');
    row.setACL(aclFor(owner && owner.id, userId));
    await row.save(null, master);
    added.push(playlist.id);
  }
  return { song: songObject.id, added };
});

// A playlist made by a user (not by the seed, which uses the master key) is followed by its
// maker, so that the app's deletePlaylist (UserPlaylist following=false) finds a row.
Parse.Cloud.afterSave('Playlist', async (request) => {
  const owner = request.object.get('createdBy');
  if (request.master || request.original || !owner) {
    return;
  }
  const row = new Parse.Object('UserPlaylist');
  row.set({ user: userPointer(owner.id), playlist: request.object, following: true });
  row.setACL(aclFor(owner.id));
  await row.save(null, master);
});
