# Stand-in for the BTC generator, an outside program that this tool set only calls:
# Utils > Generate BTC and "ObjectEditorUtils btcgen" run "sh -x gen_obj_btc.sh <name> false" in
# the working directory. It checks that <name>.xml is there and reports what it was asked for in
# gen_obj_btc.log; it generates no BTC.
if [ ! -f "$1.xml" ]; then
    echo "gen_obj_btc.sh: $1.xml not found" | tee -a gen_obj_btc.log >&2
    exit 1
fi
echo "gen_obj_btc.sh: BTC asked for $1.xml ($2)" | tee -a gen_obj_btc.log
